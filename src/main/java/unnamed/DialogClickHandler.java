/*
 * Dialog click listener that routes each click to one of two static helpers, chosen by the mode
 * fixed at construction. It passes along its option, its callback, the dialog and the clicked item
 * index.
 */
package unnamed;

import android.content.DialogInterface;

import io.fenteno.common.ContextExtensionsKt;

import kotlin.jvm.functions.Function0;

public final class DialogClickHandler implements DialogInterface.OnClickListener {
    public final int mode;
    public final DialogConfigHolder.DialogOption target;
    public final Function0 callback;

    public DialogClickHandler(DialogConfigHolder.DialogOption target, Function0 callback, int mode) {
        this.mode = mode;
        this.target = target;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Mode 0 selects a; every other value, not just 1, selects b.
        switch (mode) {
            case 0:
                ContextExtensionsKt.a(this.target, this.callback, dialogInterface, i);
                return;
            default:
                ContextExtensionsKt.b(this.target, this.callback, dialogInterface, i);
                return;
        }
    }
}
