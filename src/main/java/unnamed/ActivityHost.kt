package unnamed

import android.Manifest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity

/**
 * Base activity of the app's screens: an AppCompat activity that also holds the launcher for the
 * activity-recognition permission, registered before the activity is created as AndroidX requires.
 */
open class ActivityHost : AppCompatActivity() {

    private val activityRecognitionRequest =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            AppLogger.info("Activity recognition permission granted: $granted")
        }

    /** Asks for ACTIVITY_RECOGNITION (API 29+); the answer is logged. */
    fun launchActivityRecognitionRequest() {
        activityRecognitionRequest.launch(Manifest.permission.ACTIVITY_RECOGNITION)
    }
}
