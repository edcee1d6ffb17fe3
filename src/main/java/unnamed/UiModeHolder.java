/*
 * Process-wide static slot for a UiModeManager. It is null until some code assigns it.
 */
package unnamed;

import android.app.UiModeManager;

public final class UiModeHolder {
    /**
     * Readers must handle null, since this class never sets the field itself.
     */
    public static UiModeManager uiModeManager;
}
