// Stand-in for CameraX's in-memory capture callback (ImageCapture.OnImageCapturedCallback) as the
// leftover CaptureCallback extends it: every event is optional and does nothing unless overridden.
package unnamed;

import android.graphics.Bitmap;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.ImageProxy;

public final class CaptureController {
    private CaptureController() {}

    public abstract static class Listener {
        public void onCaptureStarted() {
        }

        public void onCaptureSuccess(ImageProxy image) {
        }

        public void onCaptureFinished() {
        }

        public void onBitmapAvailable(Bitmap bitmap) {
        }

        public void onError(ImageCaptureException exception) {
        }
    }
}
