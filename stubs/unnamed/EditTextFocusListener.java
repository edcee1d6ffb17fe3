/*
 * Stand-in for the focus listener a date picker shares among its text fields (material), used by
 * the leftover SelectionStep: once focus has left every field of the group, the soft keyboard is
 * hidden.
 */
package unnamed;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public final class EditTextFocusListener implements View.OnFocusChangeListener {
    private final EditText[] fields;

    public EditTextFocusListener(EditText... fields) {
        this.fields = fields;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        for (EditText field : fields) {
            if (field.hasFocus()) {
                return;
            }
        }
        InputMethodManager keyboard = view.getContext().getSystemService(InputMethodManager.class);
        if (keyboard != null) {
            keyboard.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
