/*
 * Removes the alarm with the given identifier and reports the outcome to the web side under the
 * "removeAlarm" event.
 */
package unnamed

import android.util.Log

fun WebAppInterface.removeAlarmCoroutine(identifier: String) {
    try {
        AlarmRepository.removeAlarm(activityHost(), identifier)
        sendResponse("removeAlarm", true)
    } catch (e: Exception) {
        val msg = "Failed to remove alarm: $e"
        Log.e("DEMO (ExampleVendor)", msg, e)
        sendError("removeAlarm", StringFormatter.format("Failed to remove alarm: ", e.message))
    }
}
