package unnamed

import androidx.core.graphics.ColorUtils

/** Colour arithmetic for the rich notification's button faces. */
object ColorTools {

    /** Relative luminance, 0 (black) to 1 (white). */
    fun luminance(color: Int): Double = ColorUtils.calculateLuminance(color)

    /** [from] moved towards [to] by [ratio] (0 keeps [from], 1 gives [to]). */
    fun blend(ratio: Float, from: Int, to: Int): Int = ColorUtils.blendARGB(from, to, ratio)
}
