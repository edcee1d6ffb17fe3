package unnamed

import android.content.Context
import android.telephony.TelephonyManager
import java.util.Locale

/**
 * The user's country and the consent defaults that depend on it. [detectCountry] reads the SIM's
 * country, then the mobile network's (upper-case ISO code, null when neither is known);
 * [isEuCountry] tells whether a code is in the EU/EEA (or the UK or Switzerland, where the same
 * consent rules apply); [setDefaultConsent] starts Google's consent mode with every signal denied,
 * as the SDKs start before the consent form answers.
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

    /** Google's consent mode starts denied; the consent form's answer grants it. */
    fun setDefaultConsent(context: Context) {
        AdsConsentManager.setConsentMode(context, false)
    }
}
