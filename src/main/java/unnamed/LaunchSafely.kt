package unnamed

import android.content.Intent
import android.util.Log
import androidx.activity.result.ActivityResultLauncher

/**
 * Launches [intent] with this launcher. False when there is no launcher (the host is not the main
 * activity) or the launch fails, e.g. no app handles the intent; [label] names the picker in the
 * log.
 */
fun ActivityResultLauncher<Intent>?.launchSafely(intent: Intent, label: String): Boolean {
    if (this == null) {
        Log.w("BAS (ZaldeNo)", "No launcher for $label")
        return false
    }
    return try {
        launch(intent)
        true
    } catch (e: Exception) {
        Log.e("BAS (ZaldeNo)", "Could not launch $label: ${e.message}", e)
        false
    }
}
