/*
 * On each insets pass, records the display cutout's bounding rectangles once into shared ad state.
 * It then makes sure the activity window's layoutInDisplayCutoutMode is 2 and passes the insets on
 * to the view's default handling. The rectangles are stored only while the stored value is null.
 * After the first pass, even one with no cutout (which stores an empty string), they are not
 * recomputed.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import java.util.Locale;

final class DisplayCutoutListener implements View.OnApplyWindowInsetsListener {
    public final Activity activity;

    public DisplayCutoutListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View v, WindowInsets windowInsets) {
        AppContext appContext = AppContext.INSTANCE;
        if (appContext.adsState.g().getCutoutRects() == null) {
            DisplayCutout displayCutout = windowInsets.getDisplayCutout();
            com.google.android.gms.internal.ads.g state = appContext.adsState;
            String str = "";
            if (displayCutout != null) {
                ConfigValue cutoutValue = state.g();
                for (Rect rect : displayCutout.getBoundingRects()) {
                    Locale locale = Locale.US;
                    // Each rectangle is encoded from its left, top, right and bottom edges.
                    String concat = StringBuilders.endWithInt(new StringBuilder().append(rect.left).append(",").append(rect.top).append(",").append(rect.right), ",", rect.bottom);
                    // The "|" separator goes only between encodings, so one rectangle gives no
                    // separator and three rectangles give two.
                    if (!TextUtils.isEmpty(str)) {
                        str = str.concat("|");
                    }
                    str = str.concat(concat);
                }
                cutoutValue.setCutoutRects(str);
            } else {
                state.g().setCutoutRects(str);
            }
        }
        Window window = this.activity.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // The attributes are written back only when the mode differs, which avoids a window update
        // on every insets pass.
        if (2 != attributes.layoutInDisplayCutoutMode) {
            CutoutModes.setCutoutMode(attributes, 2);
            window.setAttributes(attributes);
        }
        // Hands the insets to the view's own handling, and the result of that call is what the
        // listener returns.
        return v.onApplyWindowInsets(windowInsets);
    }
}
