package unnamed

import android.content.Context
import com.applovin.sdk.AppLovinMediationProvider
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkInitializationConfiguration
import com.google.android.gms.ads.MobileAds
import io.fenteno.ext.Fenteno
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

// The SDK starts that startSdk runs: the two ad SDKs in the background, Fenteno awaited.

/** Starts Google Mobile Ads; AdManager2.isMobileAdsInitialized is set once it answers. */
suspend fun initializeMobileAds(context: Context) {
    if (ManifestMetadata.isAdsDisabled(context)) {
        AppLogger.log("[start] Ads are disabled - MobileAds not started")
        return
    }
    withContext(Dispatchers.Main) {
        MobileAds.initialize(context.applicationContext) { status ->
            AdManager2.isMobileAdsInitialized = true
            AppLogger.log("[start] MobileAds initialized: ${status.adapterStatusMap.keys}")
        }
    }
}

/**
 * Starts AppLovin with the SDK key of the meta-data APPLOVIN_SDK_KEY, for [userId]; without a key
 * AppLovin stays off. AdManager2.isAppLovinInitialized is set once the SDK answers.
 */
suspend fun initializeAppLovinAsync(userId: String, context: Context) {
    val sdkKey = ManifestMetadata.readString(context, "com.zaldeno.core.APPLOVIN_SDK_KEY")
    if (sdkKey.isNullOrEmpty() || ManifestMetadata.isAdsDisabled(context)) {
        AppLogger.log("[start] No AppLovin SDK key configured - AppLovin not started")
        return
    }
    withContext(Dispatchers.Main) {
        val sdk = AppLovinSdk.getInstance(context.applicationContext)
        sdk.settings.userIdentifier = userId
        val configuration = AppLovinSdkInitializationConfiguration.builder(sdkKey, context.applicationContext)
            .setMediationProvider(AppLovinMediationProvider.MAX)
            .build()
        sdk.initialize(configuration) {
            AdManager2.isAppLovinInitialized = true
            AppLogger.log("[start] AppLovin initialized")
        }
    }
}

/**
 * Starts Fenteno with the API key of the meta-data FENTENO_API_KEY for the user [userId] and waits
 * for its configuration. On success it sets AdManager2.isFentenoInitialized and registers
 * FentenoEventForwarder, which hands the SDK's events to the app (paywall closes, purchases,
 * banners) and to Firebase Analytics. A failure leaves the flag unset and is only logged; startSdk
 * reports it.
 */
suspend fun initializeFenteno(userId: String, context: Context) {
    val apiKey = ManifestMetadata.readString(context, "com.zaldeno.core.FENTENO_API_KEY")
    if (apiKey.isNullOrEmpty()) {
        AppLogger.error("[start] No FENTENO_API_KEY configured - Fenteno not started")
        return
    }
    val appContext = context.applicationContext
    val error = withContext(Dispatchers.Main) {
        suspendCancellableCoroutine { continuation ->
            Fenteno.start(appContext, apiKey, userId) { error ->
                if (continuation.isActive) continuation.resume(error)
            }
        }
    }
    if (error != null) {
        AppLogger.error("[start] Fenteno configuration failed", error)
        return
    }
    AppLogger.log("[start] Configuration successful")
    Fenteno.setEventListener(FentenoEventForwarder(appContext))
    AdManager2.isFentenoInitialized = true
}
