package unnamed

import android.content.Context
import android.telephony.TelephonyManager
import com.google.firebase.analytics.FirebaseAnalytics
import java.util.Locale

/**
 * The user's country and the consent defaults that depend on it. [detectCountry] reads the SIM's
 * country, then the mobile network's (upper-case ISO code, null when neither is known);
 * [isEuCountry] tells whether a code is in the EU/EEA (or the UK or Switzerland, where the same
 * consent rules apply); [setDefaultConsent] starts Google's consent mode with every signal denied
 * until the user has answered the consent form, and with the stored answer after that.
 */
object CountryUtils {

    private val EU_COUNTRIES = setOf(
        "AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE", "IT",
        "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE",
        "IS", "LI", "NO", "GB", "CH",
    )

    fun detectCountry(context: Context): String? {
        return try {
            val telephony = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
            val sim = telephony?.simCountryIso
            val network = if (telephony?.phoneType != TelephonyManager.PHONE_TYPE_CDMA) telephony?.networkCountryIso else null
            listOf(sim, network).firstOrNull { !it.isNullOrBlank() && it.length == 2 }?.uppercase(Locale.ROOT)
        } catch (e: Exception) {
            AppLogger.warn("[CountryUtils] Could not detect the country: ${e.message}")
            null
        }
    }

    fun isEuCountry(countryCode: String?): Boolean =
        countryCode != null && countryCode.uppercase(Locale.ROOT) in EU_COUNTRIES

    fun setDefaultConsent(context: Context) {
        val answered = NotificationCleaner.hasKey("ads_consent") && NotificationCleaner.getBoolean("ads_consent", false)
        val status = if (answered) FirebaseAnalytics.ConsentStatus.GRANTED else FirebaseAnalytics.ConsentStatus.DENIED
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
            AppLogger.error("[CountryUtils] Could not set the default consent: ${e.message}")
        }
    }
}
