/*
 * Receives CameraX results for an image saved to an output file: onImageSaved on success and
 * onError with an ImageCaptureException on failure. It also has hooks for capture start, the
 * postview bitmap and processing progress.
 */
package unnamed

import android.graphics.Bitmap
import androidx.camera.core.ImageCaptureException

class ImageCaptureCallback : androidx.camera.core.ImageCapture.OnImageSavedCallback {
    override fun onImageSaved(outputFileResults: androidx.camera.core.ImageCapture.OutputFileResults) {
        throw NullPointerException()
    }

    override fun onError(exception: ImageCaptureException) {
        throw NullPointerException()
    }

    /**
     * onCaptureStarted, onPostviewBitmapAvailable and onCaptureProcessProgressed do nothing; the
     * bitmap is ignored.
     */
    override fun onCaptureStarted() {
    }

    override fun onPostviewBitmapAvailable(bitmap: Bitmap) {
    }

    override fun onCaptureProcessProgressed(progress: Int) {
    }
}
