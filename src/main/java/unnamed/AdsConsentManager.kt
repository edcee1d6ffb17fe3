package unnamed

import android.app.Activity
import android.content.Context
import com.applovin.sdk.AppLovinPrivacySettings
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Hands the user's answer to the ads consent question to the SDKs that collect for ads: Google's
 * consent mode (which starts out denied) and AppLovin's privacy settings.
 */
object AdsConsentManager {
    @JvmStatic
    fun applyConsent(activity: Activity, consent: Boolean) {
        setConsentMode(activity, consent)
        try {
            AppLovinPrivacySettings.setHasUserConsent(consent, activity)
        } catch (e: Throwable) {
            AppLogger.error("Could not apply the ads consent to AppLovin: ${e.message}")
        }
        AppLogger.info("Ads consent applied: $consent")
    }

    /** Google's consent mode: every signal granted or every signal denied. */
    fun setConsentMode(context: Context, granted: Boolean) {
        val status = if (granted) FirebaseAnalytics.ConsentStatus.GRANTED else FirebaseAnalytics.ConsentStatus.DENIED
        try {
            FirebaseAnalytics.getInstance(context).setConsent(
                mapOf(
                    FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE to status,
                    FirebaseAnalytics.ConsentType.AD_STORAGE to status,
                    FirebaseAnalytics.ConsentType.AD_USER_DATA to status,
                    FirebaseAnalytics.ConsentType.AD_PERSONALIZATION to status,
                )
            )
        } catch (e: Throwable) {
            AppLogger.error("Could not apply the consent mode to Firebase: ${e.message}")
        }
    }
}
