package unnamed

import android.os.Build
import android.view.WindowInsetsController
import androidx.annotation.RequiresApi

/** Hidden system bars come back for a moment on a swipe, then hide again. */
object InsetsHelper {
    @RequiresApi(Build.VERSION_CODES.R)
    fun setBehavior(controller: WindowInsetsController) {
        controller.systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    }
}
