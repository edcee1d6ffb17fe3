/*
 * A ResultReceiver constructed with no Handler, so onReceiveResult runs directly on whichever
 * thread sends the result.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.ResultReceiver;

final class CallbackResultReceiver extends ResultReceiver {
    @Override
    public final void onReceiveResult(int i, Bundle bundle) {
        if (i == 1) {
            throw null;
        }
        if (i != 2) {
            throw null;
        }
        throw null;
    }

    protected CallbackResultReceiver() {
        super((android.os.Handler) null);
    }
}
