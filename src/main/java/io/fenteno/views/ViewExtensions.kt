package io.fenteno.views

import android.content.res.Resources
import androidx.fragment.app.FragmentTransaction
import io.fenteno.R
import io.fenteno.views.presentation.models.PLYTransitionType

/** Converts density-independent pixels to pixels on this device. */
fun px(dp: Float): Float = dp * Resources.getSystem().displayMetrics.density

/**
 * Turns a CSS-style "#RRGGBBAA" color into Android's "#AARRGGBB"; any other text is returned as
 * it is.
 */
fun putAlphaHexInFront(color: String): String =
    if (color.length == 9 && color.startsWith("#")) "#" + color.substring(7, 9) + color.substring(1, 7) else color

/**
 * Sets the animations of a flow step's transaction by its transition type: sheets slide out to
 * the bottom, dialogs fade; a drawer that replaces a drawer fades in place.
 */
internal fun FragmentTransaction.setTransitionAnimation(type: PLYTransitionType?, drawerToDrawer: Boolean): FragmentTransaction =
    when (type) {
        PLYTransitionType.DRAWER, PLYTransitionType.MODAL ->
            if (drawerToDrawer) setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out, android.R.anim.fade_in, R.anim.ply_slide_out_bottom)
            else setCustomAnimations(android.R.anim.fade_in, 0, 0, R.anim.ply_slide_out_bottom)
        PLYTransitionType.POPIN ->
            setCustomAnimations(android.R.anim.fade_in, 0, 0, android.R.anim.fade_out)
        else -> this
    }
