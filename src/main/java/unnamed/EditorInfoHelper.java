/*
 * Static helper that assigns a MIME type array to an EditorInfo.
 */
package unnamed;

import android.view.inputmethod.EditorInfo;

public abstract class EditorInfoHelper {
    public static void setContentMimeTypes(EditorInfo info, String[] types) {
        // The array reference itself is stored, so later changes to it are visible through info.
        info.contentMimeTypes = types;
    }
}
