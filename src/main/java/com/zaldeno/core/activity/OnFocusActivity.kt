package com.zaldeno.core.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import unnamed.AdManager2
import unnamed.ManifestMetadata
import unnamed.ActivityHost
import unnamed.AppLogger
import unnamed.AppOpenAdManager
import unnamed.PaywallManager

class OnFocusActivity : ActivityHost() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppLogger.info("Started OnFocusActivity. Show loading dialog.")

        // Apply the configured screen orientation
        requestedOrientation = ManifestMetadata.getScreenOrientation(this)

        // A restored instance means the ad/paywall was already dispatched
        if (savedInstanceState != null) {
            AppLogger.debug("OnFocusActivity recreated - ad/paywall already dispatched, finishing")
            finish()
            return
        }

        // Check if pay screen is already visible before starting the flow
        if (PaywallManager.isPayScreenVisible()) {
            AppLogger.debug("Pay screen is already visible. Skipping OnFocusActivity (no ad, no paywall).")
            finish()
            return
        }

        // Pre-load the onfocus Fenteno presentation
        PaywallManager.prefetchPresentation("onfocus") {
            AppLogger.debug("[OnFocus] Prefetched presentation: ${PaywallManager.getCachedPresentation("onfocus") != null}")
        }

        // Hide ALL system bars
        window.decorView.systemUiVisibility = (
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)

        if (AdManager2.AdUtils.isEntitled(this)) {
            showOnFocusPaywall()
        } else {
            AppLogger.info("Show AppOpen advertisement if available.")
            AppOpenAdManager.showAdIfAvailable(this) {
                showOnFocusPaywall()
            }
        }
    }

    fun showOnFocusPaywall() {
        // Check if pay screen is already visible (double-check in case it was shown during ad)
        if (PaywallManager.isPayScreenVisible()) {
            AppLogger.debug("Pay screen is already visible. Skipping.")
            finish()
            return
        }

        // Check if MainActivity is running
        val mainActivity = MainActivity.getInstance()
        if (mainActivity != null && !mainActivity.isFinishing && !mainActivity.isDestroyed) {
            // MainActivity is running - use it as the base context for Fenteno
            AppLogger.info("MainActivity exists - showing onfocus paywall as overlay")
            PaywallManager.addOnCloseCallback {
                // Paywall closed, finish this activity
                finish()
            }
            PaywallManager.presentPaywall(mainActivity, "onfocus")
            // Finish this activity so MainActivity shows through
            finish()
        } else {
            // MainActivity doesn't exist - start it
            AppLogger.info("MainActivity doesn't exist - starting it first")
            val mainActivityClass = ManifestMetadata.getMainActivityClass(this)
            val intent = Intent(this, mainActivityClass).apply {
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            }
            startActivity(intent)

            finish()
        }
    }
}
