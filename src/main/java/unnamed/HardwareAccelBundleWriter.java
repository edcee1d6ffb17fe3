/*
 * Writes an optional hardware-acceleration flag into a Bundle under the key "hw_accel"; a null
 * flag leaves the bundle unchanged.
 */
package unnamed;

import android.os.Bundle;

public final class HardwareAccelBundleWriter implements BundleWriter {
    public final Boolean hwAccel;

    public HardwareAccelBundleWriter(Boolean hw_accel) {
        this.hwAccel = hw_accel;
    }

    @Override
    public final void writeToBundle(Object object) {
        Bundle bundle = (Bundle) object;
        Boolean hw_accel = this.hwAccel;

        if (hw_accel != null) {
            bundle.putBoolean("hw_accel", hw_accel);
        }
    }
}
