// Stand-in for CameraX camera2's Camera2CameraControlImpl as the leftover
// FocusMeteringResultListener uses it: a listener of capture results (true when it is done), and
// whether a result comes from the session as updated by a given time (its sensor timestamp is at
// or after it).
package unnamed;

import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;

public final class CameraControlImpl {
    private CameraControlImpl() {}

    public interface CaptureResultListener {
        boolean onCaptureResult(TotalCaptureResult result);
    }

    public static boolean isSessionUpdated(TotalCaptureResult result, long deadlineNanos) {
        Long timestamp = result.get(CaptureResult.SENSOR_TIMESTAMP);
        return timestamp != null && timestamp >= deadlineNanos;
    }
}
