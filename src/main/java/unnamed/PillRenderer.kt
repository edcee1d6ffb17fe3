package unnamed

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF

/**
 * Draws the pill-shaped backgrounds of a rich notification's button and countdown, which
 * RemoteViews can only take as bitmaps.
 */
object PillRenderer {

    /** A pill of [widthDp] × [heightDp], filled with the first of [colors]. */
    fun render(colors: IntArray, widthDp: Float, heightDp: Float): Bitmap {
        val density = Resources.getSystem().displayMetrics.density
        val width = (widthDp * density).toInt().coerceAtLeast(1)
        val height = (heightDp * density).toInt().coerceAtLeast(1)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.color = colors.first()
        val radius = height / 2f
        Canvas(bitmap).drawRoundRect(RectF(0f, 0f, width.toFloat(), height.toFloat()), radius, radius, paint)
        return bitmap
    }
}
