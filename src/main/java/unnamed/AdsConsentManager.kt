package unnamed

import android.app.Activity
import com.applovin.sdk.AppLovinPrivacySettings
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Hands the user's answer to the ads consent question to the SDKs that collect for ads: Google's
 * consent mode (which starts out denied) and AppLovin's privacy settings.
 */
object AdsConsentManager {
    @JvmStatic
    fun applyConsent(activity: Activity, consent: Boolean) {
        val status = if (consent) FirebaseAnalytics.ConsentStatus.GRANTED else FirebaseAnalytics.ConsentStatus.DENIED
        try {
            FirebaseAnalytics.getInstance(activity).setConsent(
                mapOf(
                    FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE to status,
                    FirebaseAnalytics.ConsentType.AD_STORAGE to status,
                    FirebaseAnalytics.ConsentType.AD_USER_DATA to status,
                    FirebaseAnalytics.ConsentType.AD_PERSONALIZATION to status,
                )
            )
        } catch (e: Throwable) {
            AppLogger.error("Could not apply the ads consent to Firebase: ${e.message}")
        }
        try {
            AppLovinPrivacySettings.setHasUserConsent(consent, activity)
        } catch (e: Throwable) {
            AppLogger.error("Could not apply the ads consent to AppLovin: ${e.message}")
        }
        AppLogger.info("Ads consent applied: $consent")
    }
}
