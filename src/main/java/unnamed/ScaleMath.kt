/*
 * Size arithmetic for fitting an image into a target. resolveDimension turns each target dimension
 * into pixels or a sentinel, and resolveSize applies that to both axes and caps them by a second
 * Size. scaleFactor gives the ratio for FILL or FIT.
 */
package unnamed

import coil3.size.Dimension
import coil3.size.Scale
import coil3.size.Size
import kotlin.math.max
import kotlin.math.min

object ScaleMath {

    @JvmStatic
    fun resolveSize(
        lowerBound: Int,
        upperBound: Int,
        scale: Size,
        size: Scale,
        extras: Size
    ):Long {
        val bounds = when {
            scale == Size.ORIGINAL -> {
                lowerBound to upperBound
            }

            else -> {
                val width = scale.width
                val resolvedWidth =resolveDimension( width, size)
                resolvedWidth to resolveDimension(scale.height, size)
            }
        }
        val extrasWidth = extras.width
        val extrasHeight = extras.height


        // Sentinel values from resolveDimension pass through uncapped; for example, a resolved 300
        // with an extras width of Pixels(200) becomes 200, while Int.MAX_VALUE stays as it is.
        val newValue = if (bounds.first != Int.MAX_VALUE
            && bounds.first != Int.MIN_VALUE
            && extrasWidth is Dimension.Pixels
        ) {
            min(bounds.first, extrasWidth.px)
        } else {
            bounds.first
        }

        val resolvedHeight = if (bounds.second != Int.MAX_VALUE
            && bounds.second != Int.MIN_VALUE
            && extrasHeight is Dimension.Pixels
        ) {
            min(bounds.second, extrasHeight.px)
        } else {
            bounds.second
        }


        return PackedInts.pack(newValue, resolvedHeight)
    }

    @JvmStatic
    fun scaleFactor(
        width: Int, height: Int, originalWidth: Int, originalHeight: Int, size: Scale
    ): Double = when (size) {
        // Example: an original of 200x100 fitted into 100x100 gives ratios of 2.0 and 1.0; FILL
        // takes 2.0 and FIT takes 1.0.
        Scale.FILL ->   max(originalWidth.toDouble() / width, originalHeight.toDouble() / height)
        Scale.FIT -> min(originalWidth.toDouble() / width, originalHeight.toDouble() / height)
        else -> {
            throw NoWhenBranchMatchedException()
            0.0
        }
    }

    @JvmStatic
    fun resolveDimension(resolution: Dimension, scale:Scale): Int {
        if (resolution is Dimension.Pixels) {
            return resolution.px
        }
        // A non-pixel dimension becomes Int.MIN_VALUE under FILL and Int.MAX_VALUE under FIT.
        return when (scale) {
            Scale.FILL -> Integer.MIN_VALUE

            Scale.FIT -> Integer.MAX_VALUE

            else -> {
                throw NoWhenBranchMatchedException()
                0
            }
        }
    }


}
