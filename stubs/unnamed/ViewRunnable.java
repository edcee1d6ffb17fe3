/*
 * Stand-in for an action posted to a view (material), used by the leftover SelectionStep, which
 * posts it to give the first text field the focus and open the soft keyboard on it. Kind 0, the
 * only kind any caller asks for, is that action.
 */
package unnamed;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class ViewRunnable implements Runnable {
    private final View view;

    public ViewRunnable(int kind, View view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.requestFocus();
        InputMethodManager keyboard = view.getContext().getSystemService(InputMethodManager.class);
        if (keyboard != null) {
            keyboard.showSoftInput(view, 0);
        }
    }
}
