/*
 * Helpers that resolve a transition's height and width and fill its missing fields from a
 * fallback. Nullable receivers let callers pass no transition and still get null or a default.
 */
package io.fenteno.views.presentation.models

fun PLYTransition?.effectiveHeight(): PLYTransitionDimension? =
    this?.height ?: this?.heightPercentage?.let {
        PLYTransitionDimension(PLYDimensionType.PERCENTAGE, it.toFloat())
    }

fun PLYTransition?.effectiveWidth(): PLYTransitionDimension? = this?.width

/**
 * With no height, the default ratio applies: a 2000 px screen with ratio 0.5 gives 1000 px.
 */
fun PLYTransition?.resolveHeightPx(screenHeightPx: Int, defaultRatio: Float): Int =
    effectiveHeight()?.toPixels(screenHeightPx, screenHeightPx) ?: (screenHeightPx * defaultRatio).toInt()

/**
 * Only the nullable fields take the fallback's value; dismissible always comes from this
 * transition.
 */
fun PLYTransition.withFallback(fallback: PLYTransition?): PLYTransition {
    if (fallback == null) return this
    return copy(
        width = this.width ?: fallback.width,
        height = this.height ?: fallback.height,
        heightPercentage = this.heightPercentage ?: fallback.heightPercentage,
        backgroundColors = this.backgroundColors ?: fallback.backgroundColors,
        dismissible = this.dismissible,
    )
}
