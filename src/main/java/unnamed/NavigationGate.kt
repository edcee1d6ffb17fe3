/*
 * Decides whether a web navigation stays within the app's known hosts. isAllowedHost tries three
 * sources in order: two fixed local hosts, then the host of the app URL in manifest metadata, then
 * a comma-separated allowlist from the same metadata. handleNavigation checks only http and https
 * URLs that have a host, and it catches any Exception raised while doing so.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.util.Log
import com.google.firebase.analytics.FirebaseAnalytics

// Off-site navigation gate: logs off-site navigations to Firebase without blocking them.
object NavigationGate {
    private val LOCAL_HOSTS = setOf("bas.local", "bas.offline")

    /**
     * Comparisons are exact and case-sensitive against lowercased values, so callers other than
     * handleNavigation must pass a lowercased host.
     */
    fun isAllowedHost(context: Context, targetHost: String): Boolean {
        if (targetHost in LOCAL_HOSTS) return true
        val appUrl = ManifestMetadata.readString(context, "com.zaldeno.core.APP_URL")
        val appHost = appUrl?.let { Uri.parse(it) }?.host?.lowercase()
        if (appHost != null && targetHost == appHost) return true
        // Optional allowlist from manifest meta: comma-separated hosts or suffixes
        val allowCsv = ManifestMetadata.readString(context, "com.zaldeno.core.EXTERNAL_NAV_ALLOWLIST")
        val allow = allowCsv?.split(',')?.map { it.trim().lowercase() }?.filter { it.isNotEmpty() } ?: emptyList()
        // Each entry matches itself or any subdomain: with the entry a.test, both a.test and
        // x.a.test pass, but xa.test does not, because of the added dot.
        return allow.any { suffix -> targetHost == suffix || targetHost.endsWith(".$suffix") }
    }

    fun handleNavigation(activity: Activity, url: Uri, label: String) {
        try {
            val scheme = url.scheme?.lowercase()
            if (scheme == "http" || scheme == "https") {
                val h = url.host?.lowercase()
                if (h != null) {
                    if (!isAllowedHost(activity, h)) {
                        val msg = "[nav-gate] off-site navigation would be blocked: $h (source=$label)"
                        Log.w("DEMO (ExampleLabs)", msg)
                        val bundle = Bundle().apply {
                            putString("host", h)
                            putString("source", label)
                        }
                        val analytics = FirebaseAnalytics.getInstance(activity)
                        analytics.logEvent("bas_nav_offsite", bundle)
                    }
                }
            }
        } catch (e: Exception) {
            Log.e("DEMO (ExampleLabs)", "[nav-gate] Failed to evaluate navigation to $url", e)
        }
    }
}
