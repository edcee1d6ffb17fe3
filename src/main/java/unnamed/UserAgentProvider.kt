package unnamed

import android.content.Context
import android.webkit.WebSettings

/**
 * The user agent of the app's WebView and of its own HTTP requests: the system WebView's default
 * user agent followed by the app's package name and version, e.g. "... com.zaldeno.core/1.0".
 */
object UserAgentProvider {
    @Volatile private var cached: String? = null

    @JvmStatic
    fun userAgent(context: Context): String {
        cached?.let { return it }
        val appContext = context.applicationContext
        val versionName = appContext.packageManager.getPackageInfo(appContext.packageName, 0).versionName
        val agent = "${WebSettings.getDefaultUserAgent(appContext)} ${appContext.packageName}/$versionName"
        cached = agent
        return agent
    }
}
