/*
 * Shows a page in a WebView under a toolbar with an up arrow. The title and url extras supply the
 * heading and address; without them it uses a privacy-policy string and the /api/privacy endpoint
 * on the metadata base URL, keyed by package name. The page gets a lang parameter, and back
 * presses step through the WebView history before closing.
 */
package com.zaldeno.core.activity

import android.os.Bundle
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.appcompat.widget.Toolbar
import unnamed.ActivityHost
import unnamed.AdManager2
import unnamed.ManifestMetadata
import unnamed.AppLogger
import unnamed.AppResourceIds
import unnamed.AppWebViewClient
import java.util.Locale

class ShowInformationFromUrlActivity : ActivityHost() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(AppResourceIds.LayoutIds.privacy_policy)

        // Hide ALL system bars
        window.decorView.systemUiVisibility = (
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)

        val titleValue = intent.getStringExtra("title") ?: getString(AppResourceIds.StringIds.privacy_policy)
        val urlValue = intent.getStringExtra("url")
            ?: run {
                val siteUrl = ManifestMetadata.baseUrl(this)
                val originRaw = applicationContext.packageName
                "${siteUrl}/api/privacy?package_name=${originRaw}"
            }

        val toolbar = findViewById<Toolbar>(AppResourceIds.ViewIds.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            title = titleValue
        }

        // Handle navigation click (back arrow)
        toolbar.setNavigationOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        val webView = findViewById<WebView>(AppResourceIds.ViewIds.webView)
        val webSettings: WebSettings = webView.settings
        webSettings.javaScriptEnabled = true
        webSettings.domStorageEnabled = true

        // Determine whether to allow insecure URLs from metadata
        val insecureAllowed = ManifestMetadata.readString(
            this,
            "com.zaldeno.core.ALLOW_INSECURE_URLS"
        ).let { value ->
            value == "true" || value == "1"
        }
        // The client gets true only when the ALLOW_INSECURE_URLS metadata value is exactly true or
        // 1. Any other value, or a missing one, gives false.
        webView.webViewClient = AppWebViewClient(insecureAllowed)


        // Read language from Intent if provided, otherwise get user's preference
        val languageParam = intent.getStringExtra("language") ?: ""
        // An empty or missing language extra falls back to the app language. Locale.ROOT
        // lowercasing keeps the code independent of the device locale.
        val languageCode = languageParam.ifEmpty {
            AdManager2.AdUtils.getAppLanguage(this)
        }
        
        // Add language parameter to the URL
        val paramLang = languageCode.lowercase(Locale.ROOT)
        AppLogger.debug("Showing url: $urlValue&lang=$paramLang")
        // The default privacy address already has a query, so it gets &lang=…; a url extra without
        // ? gets ?lang=… instead.
        val separator = if (urlValue.contains("?")) "&" else "?"
        webView.loadUrl("$urlValue${separator}lang=${languageCode.lowercase(Locale.ROOT)}")
    }

    override fun onBackPressed() {
        // If the WebView can navigate back, do so. Otherwise close the activity.
        val webView = findViewById<WebView>(AppResourceIds.ViewIds.webView)
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }
}
