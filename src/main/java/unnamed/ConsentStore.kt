package unnamed

import android.content.Context

/**
 * The consent a consent platform stored on the device under the IAB TCF keys, which consent
 * forms write to the default shared preferences: purpose 1 (store and read information on the
 * device) decides. Null when no form has stored an answer.
 */
object ConsentStore {
    private const val PURPOSE_CONSENTS = "IABTCF_PurposeConsents"

    fun getConsent(context: Context): Boolean? {
        val prefs = context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)
        val purposes = prefs.getString(PURPOSE_CONSENTS, null)
        if (purposes.isNullOrEmpty()) return null
        return purposes[0] == '1'
    }
}
