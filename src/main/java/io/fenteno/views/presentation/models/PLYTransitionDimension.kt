/*
 * Holds one transition dimension and turns it into a pixel count held within caller-given limits.
 */
package io.fenteno.views.presentation.models

import android.os.Parcelable
import io.fenteno.views.px
import kotlin.math.roundToInt
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class PLYTransitionDimension(
    val type: PLYDimensionType = PLYDimensionType.PERCENTAGE,
    val value: Float = 0f,
) : Parcelable {

    /** Resolves the dimension to pixels against [availablePx], clamped between 0 and [maxPx]. */
    internal fun toPixels(availablePx: Int, maxPx: Int): Int {
        val resolved = when (type) {
            // PIXEL values go through px before rounding.
            PLYDimensionType.PIXEL -> px(value).roundToInt()
            // The value acts as a fraction here: 0.5 of 1080 gives 540.
            PLYDimensionType.PERCENTAGE -> (availablePx * value).roundToInt()
        }
        // The lower bound is applied last, so a negative maxPx still yields 0.
        return resolved.coerceAtMost(maxPx).coerceAtLeast(0)
    }
}
