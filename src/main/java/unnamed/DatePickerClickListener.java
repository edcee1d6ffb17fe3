package unnamed;

import android.view.View;

import com.zaldeno.router_admin.R;
import com.google.android.material.datepicker.b0;

import java.util.Iterator;
import java.util.LinkedHashSet;

/**
 * Handles clicks for a Material date picker, with the behaviour chosen by a mode fixed at
 * construction. Mode 0 notifies the positive-button listeners, and mode 1 forwards the clicked
 * view to the negative-button listeners. Any other value switches between calendar and text input.
 * The first two paths dismiss the picker once the listener loop ends, while the third leaves it
 * open, updates the toggle's description and tooltip, then calls picker.o().
 */
public final class DatePickerClickListener implements View.OnClickListener {
    public final b0 picker;
    /**
     * Selects the branch in onClick, and every value other than 0 or 1 takes the toggle branch.
     */
    public final int mode;

    public DatePickerClickListener(b0 picker, int mode) {
        this.mode = mode;
        this.picker = picker;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        b0 picker = this.picker;
        switch (mode) {
            case 0:
                // Positive button: notify listeners, then close the picker.
                for (PositiveButtonListener listener : (LinkedHashSet<PositiveButtonListener>) picker.a_4) {
                    // getClass() throws NullPointerException if picker.l() returns null, before
                    // the listener runs.
                    picker.l().getClass();
                    listener.onPositiveClick();
                }
                // Runs only after the loop ends, so an exception from any listener skips the
                // remaining listeners and the dismiss.
                picker.dismiss();
                return;
            case 1:
                {
                    // Negative button: notify listeners, then close the picker.
                    Iterator iterator = picker.b_4.iterator();
                    while (iterator.hasNext()) {
                        ((View.OnClickListener) iterator.next()).onClick(view);
                    }
                    picker.dismiss();
                    return;
                }
            default:
                {
                    // Switches between calendar and text input mode.
                    picker.A.setEnabled(picker.l().D0());
                    picker.y.toggle();
                    int inputMode;
                    // Flips n: an n of 1 becomes 0, and any other value becomes 1.
                    if (picker.n == 1) {
                        inputMode = 0;
                    } else {
                        inputMode = 1;
                    }
                    picker.n = inputMode;
                    View toggle = picker.y;
                    // Mode 1 gets the switch-to-calendar description and mode 0 the switch-to-text
                    // one, so the label names the mode that a tap would switch to.
                    String description = inputMode == 1
                            ? toggle.getContext().getString(R.string.mtrl_picker_toggle_to_calendar_input_mode)
                            : toggle.getContext().getString(R.string.mtrl_picker_toggle_to_text_input_mode);
                    picker.y.setContentDescription(description);
                    View toggleView = picker.y;
                    String tooltip = picker.n == 1
                            ? toggleView.getContext().getString(R.string.mtrl_picker_toggle_to_calendar_input_mode_tooltip)
                            : toggleView.getContext().getString(R.string.mtrl_picker_toggle_to_text_input_mode_tooltip);
                    // The tooltip reads the already updated picker.n, so it matches the
                    // description set just above.
                    TooltipHelper.setTooltipText(picker.y, tooltip);
                    picker.o();
                    return;
                }
        }
    }
}
