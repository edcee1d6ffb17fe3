package com.zaldeno.core.views

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.view.Gravity
import androidx.core.content.ContextCompat
import unnamed.R

/**
 * The splash screen's colours (the `splash_*` colour resources): a vertical background gradient,
 * a rounded progress bar whose bar runs through the three progress colours over a faint track, and
 * the text colours of the app name, the version and the status line.
 */
class ColorPalette private constructor(private val context: Context) {

    companion object {
        fun from(context: Context): ColorPalette = ColorPalette(context)
    }

    private fun color(id: Int): Int = ContextCompat.getColor(context, id)

    fun background(): Drawable = GradientDrawable(
        GradientDrawable.Orientation.TOP_BOTTOM,
        intArrayOf(
            color(R.color.splash_background_top),
            color(R.color.splash_background_center),
            color(R.color.splash_background_bottom),
        )
    )

    fun progressDrawable(resources: Resources): Drawable {
        val radius = 3f * resources.displayMetrics.density
        val track = GradientDrawable().apply {
            cornerRadius = radius
            setColor(color(R.color.splash_progress_track))
        }
        val bar = GradientDrawable(
            GradientDrawable.Orientation.LEFT_RIGHT,
            intArrayOf(
                color(R.color.splash_progress_start),
                color(R.color.splash_progress_center),
                color(R.color.splash_progress_end),
            )
        ).apply { cornerRadius = radius }
        return LayerDrawable(arrayOf(track, ClipDrawable(bar, Gravity.START, ClipDrawable.HORIZONTAL))).apply {
            setId(0, android.R.id.background)
            setId(1, android.R.id.progress)
        }
    }

    fun appNameColor(): Int = color(R.color.splash_title)

    fun appVersionColor(): Int = color(R.color.splash_subtitle)

    fun statusColor(): Int = color(R.color.splash_status)
}
