/*
 * Builds a Paint whose BitmapShader draws the bitmap scaled by ScaleMath's factor for Scale.FILL
 * and centred in a targetWidth by targetHeight area. CLAMP repeats the edge pixels wherever the
 * scaled bitmap does not reach.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Shader
import coil3.size.Scale

fun createCenterCropPaint(
    bitmap: Bitmap,
    targetWidth: Int,
    targetHeight: Int
): Paint {

    val matrix = Matrix()
    val scale = ScaleMath.scaleFactor(
        bitmap.width,
        bitmap.height,
        targetWidth,
        targetHeight,
        Scale.FILL
    ).toFloat()

    // center the scaled bitmap
    val dx = (targetWidth - bitmap.width * scale) / 2f
    val dy = (targetHeight - bitmap.height * scale) / 2f

    // preScale is applied before the translation, so bitmap points are scaled first and then
    // shifted by dx and dy in target pixels. For example, a 200x100 bitmap at scale 2 in a 300x300
    // target gives dx = -50 and dy = 50.
    matrix.setTranslate(dx, dy)
    matrix.preScale(scale, scale)

    val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    val shader = BitmapShader(
        bitmap,
        Shader.TileMode.CLAMP,
        Shader.TileMode.CLAMP
    )
    shader.setLocalMatrix(matrix)
    paint.shader = shader

    return paint
}
