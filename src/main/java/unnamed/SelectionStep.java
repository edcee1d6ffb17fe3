package unnamed;

import android.content.Context;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import java.util.ArrayList;

@KeepAnnotation
public interface SelectionStep<S> extends Parcelable {

    String getTitle(Context context);

    String getSubtitle(Context context);

    int getIconRes(Context context);

    View createView(LayoutInflater inflater, ViewGroup parent, com.google.android.material.datepicker.a callback,
                    ViewLifecycle lifecycle);

    ArrayList getSelectedItems();

    void setSelection(long id);

    ArrayList getOptions();

    Object getSelection();

    boolean isComplete();

    static void addFocusDelayListeners(EditText... v) {
        if (v.length == 0) return;

        EditTextFocusListener c = new EditTextFocusListener(v);
        for (EditText et : v) {
            et.setOnFocusChangeListener(c);
        }
        View root = v[0];
        root.postDelayed(new ViewRunnable(0, root), 100);
    }
}
