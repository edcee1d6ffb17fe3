package unnamed

import android.view.Window
import androidx.core.view.WindowCompat

/** Lets the window draw behind the system bars (edge to edge), as a paywall does. */
object WindowHelper {
    fun disableFitsSystemWindows(window: Window) {
        WindowCompat.setDecorFitsSystemWindows(window, false)
    }
}
