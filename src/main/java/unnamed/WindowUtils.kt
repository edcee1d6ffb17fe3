package unnamed

import android.os.Build
import android.view.Window
import android.view.WindowManager

object WindowUtils {

    /** Lets the content reach into the display cutout on the short edges (API 28+). */
    @JvmStatic
    fun configureCutout(window: Window) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val attributes = window.attributes
            attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            window.attributes = attributes
        }
    }
}
