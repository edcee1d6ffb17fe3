/*
 * Parcelable contract for one selection step. It supplies a title, subtitle and icon, builds its
 * view against calendar constraints, and reports changes to a listener. It also exposes the
 * options, selected items, current selection and completion. The static helper attaches one shared
 * focus listener to several edit texts and posts a delayed task on the first of them.
 */
package unnamed;

import android.content.Context;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.Keep;

import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.OnSelectionChangedListener;

import java.util.ArrayList;

@Keep
public interface SelectionStep<S> extends Parcelable {

    String getTitle(Context context);

    String getSubtitle(Context context);

    int getIconRes(Context context);

    View createView(LayoutInflater inflater, ViewGroup parent, CalendarConstraints constraints,
                    OnSelectionChangedListener<S> listener);

    ArrayList getSelectedItems();

    void setSelection(long id);

    ArrayList getOptions();

    Object getSelection();

    boolean isComplete();

    static void addFocusDelayListeners(EditText... v) {
        // Returns early on an empty argument list, because v[0] would otherwise throw
        // ArrayIndexOutOfBoundsException.
        if (v.length == 0) return;

        // One listener, built from the same array, is shared by every field.
        EditTextFocusListener c = new EditTextFocusListener(v);
        for (EditText et : v) {
            et.setOnFocusChangeListener(c);
        }
        View root = v[0];
        // The runnable is posted on the first field with a 100 ms delay and is built with mode 0
        // and that field.
        root.postDelayed(new ViewRunnable(0, root), 100);
    }
}
