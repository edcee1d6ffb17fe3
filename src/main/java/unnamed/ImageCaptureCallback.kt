package unnamed

import android.graphics.Bitmap
import androidx.camera.core.ImageCaptureException

class ImageCaptureCallback : g14.k {
    override fun a(outputFileResults: g14.m) {
        throw NullPointerException()
    }

    override fun b(exception: ImageCaptureException) {
        throw NullPointerException()
    }

    /**
     * c, d and e do nothing; the bitmap passed to d is ignored.
     */
    override fun c() {
    }

    override fun d(bitmap: Bitmap) {
    }

    override fun e() {
    }
}
