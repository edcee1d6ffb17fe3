package unnamed

import android.content.Context

/**
 * Retargeting campaigns opened by a deep link (`?action=retarget&name=…&duration=…`): the campaign
 * is stored with its expiry, [durationDays] from now, and given to the paywall SDK as the user
 * attribute `retargeting_campaign`, so its audiences can target it.
 */
object RetargetingManager {
    private const val KEY_NAME = "retargeting_campaign"
    private const val KEY_UNTIL = "retargeting_campaign_until"
    private const val DAY_MS = 24 * 60 * 60 * 1000L

    fun applyRetargeting(context: Context, name: String, durationDays: Int) {
        val until = System.currentTimeMillis() + durationDays.coerceAtLeast(0) * DAY_MS
        NotificationCleaner.putString(KEY_NAME, name)
        NotificationCleaner.putString(KEY_UNTIL, until.toString())
        AppLogger.info("Retargeting campaign '$name' active for $durationDays day(s)")
        try {
            io.fenteno.ext.Fenteno.setUserAttribute(KEY_NAME, name, io.fenteno.ext.PLYDataProcessingLegalBasis.OPTIONAL)
        } catch (e: Throwable) {
            AppLogger.warn("Could not hand the retargeting campaign to Fenteno: ${e.message}")
        }
    }
}
