// Stand-in for CameraX camera2's FocusMeteringControl as the leftover FocusMeteringResultListener
// reads it: whether the external-flash AE mode was asked for.
package unnamed;

public final class FocusMeteringControl {
    public volatile boolean externalFlashAeModeEnabled;
}
