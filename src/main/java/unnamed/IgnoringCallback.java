/*
 * ResultCallback that casts each result to Status and then ignores it; a result that is not a
 * Status throws ClassCastException.
 */
package unnamed;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

final class IgnoringCallback implements ResultCallback {
    public IgnoringCallback() {
    }

    @Override
    public final void onResult(Result obj) {
        Status status = (Status) obj;
    }
}
