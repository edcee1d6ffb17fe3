/*
 * Runs recordingBlock on the main thread with a Firebase Analytics instance and an empty Bundle;
 * no exceptions are caught here, so they reach the caller.
 */
package unnamed

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun WebAppInterface.startRecordingCoroutine() {
    val firebaseAnalytics = FirebaseAnalytics.getInstance(activityHost())
    val params = Bundle()
    withContext(Dispatchers.Main) {
        recordingBlock(firebaseAnalytics, params)
    }
}
