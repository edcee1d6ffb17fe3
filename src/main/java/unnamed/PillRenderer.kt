package unnamed

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader

/**
 * Draws the pill-shaped backgrounds of a rich notification's button and countdown, which
 * RemoteViews can only take as bitmaps.
 */
object PillRenderer {

    /** A pill of [widthDp] × [heightDp], filled with one colour or a left-to-right gradient. */
    fun render(colors: IntArray, widthDp: Float, heightDp: Float): Bitmap {
        val density = Resources.getSystem().displayMetrics.density
        val width = (widthDp * density).toInt().coerceAtLeast(1)
        val height = (heightDp * density).toInt().coerceAtLeast(1)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        if (colors.size > 1) {
            paint.shader = LinearGradient(0f, 0f, width.toFloat(), 0f, colors, null, Shader.TileMode.CLAMP)
        } else {
            paint.color = colors.first()
        }
        val radius = height / 2f
        Canvas(bitmap).drawRoundRect(RectF(0f, 0f, width.toFloat(), height.toFloat()), radius, radius, paint)
        return bitmap
    }
}
