/*
 * Sets a Firebase Analytics user property by running setPropertyBlock on the main thread, using an
 * analytics instance obtained beforehand.
 */
package unnamed

import android.util.Log
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun WebAppInterface.setUserPropertyCoroutine(propertyName: String, value: String) {
    try {
        val firebaseAnalytics = FirebaseAnalytics.getInstance(activityHost())
        withContext(Dispatchers.Main) {
            setPropertyBlock(propertyName, value, firebaseAnalytics)
        }
    } catch (e: CancellationException) {
        // Rethrowing keeps coroutine cancellation from being reported to the web side as a failed
        // property update.
        throw e
    } catch (e: Exception) {
        Log.e("DEMO (ExampleVendor)", "Error setting user property: $propertyName = $value", e)
        sendError("setUserProperty", StringFormatter.format("Failed to set user property: ", e.message))
    }
}
