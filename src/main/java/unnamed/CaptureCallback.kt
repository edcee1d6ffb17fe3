/*
 * Capture listener whose five overrides each throw NullPointerException, so any capture event
 * delivered to it ends in an exception.
 */
package unnamed

import android.graphics.Bitmap
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy

internal class CaptureCallback : CaptureController.Listener() {
    override fun onCaptureSuccess(image: ImageProxy) {
        throw NullPointerException()
    }

    override fun onCaptureStarted() {
        throw NullPointerException()
    }

    override fun onCaptureFinished() {
        throw NullPointerException()
    }

    /**
     * The bitmap is never read or kept; the call throws immediately.
     */
    override fun onBitmapAvailable(bitmap: Bitmap) {
        throw NullPointerException()
    }

    override fun onError(exception: ImageCaptureException) {
        throw NullPointerException()
    }
}
