/*
 * Capture result listener that waits for a result whose AE mode matches the controller's requested
 * external-flash state and that CameraControlImpl.isSessionUpdated accepts for the given
 * deadlineNanos. It then completes the future with null. Results that fail either check return
 * false and leave the future pending.
 */
package unnamed;

import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import androidx.camera.core.Logger;
import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class FocusMeteringResultListener implements CameraControlImpl.CaptureResultListener {
    public final FocusMeteringControl controller;
    public final long deadlineNanos;
    public final CallbackToFutureAdapter.Completer completer;
    public FocusMeteringResultListener(FocusMeteringControl controller, long deadlineNanos, CallbackToFutureAdapter.Completer completer) {
        this.controller = controller;
        this.deadlineNanos = deadlineNanos;
        this.completer = completer;
    }

    @Override
    public boolean onCaptureResult(TotalCaptureResult result) {
        final Integer aeModeState;

        aeModeState = result.get(CaptureResult.CONTROL_AE_MODE);
        final boolean isAeModeExternalFlash = aeModeState == CaptureResult.CONTROL_AE_MODE_ON_EXTERNAL_FLASH;
        Logger.d("FocusMeteringControl", "enableExternalFlashAeMode: isAeModeExternalFlash = " + isAeModeExternalFlash);

        // Both checks must pass: a result that already shows the new AE mode is still rejected if
        // the session check against deadlineNanos fails, and the reverse also holds.
        if (isAeModeExternalFlash != controller.externalFlashAeModeEnabled || !CameraControlImpl.isSessionUpdated(result, deadlineNanos)) {
            return false;
        }

        Logger.d("FocusMeteringControl", "enableExternalFlashAeMode: session updated with isAeModeExternalFlash = " + isAeModeExternalFlash);
        completer.set(null);
        return true;
    }
}
