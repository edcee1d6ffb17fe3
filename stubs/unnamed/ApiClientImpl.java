// Stand-in for a Play services API client (a client of a Google Play service that must be
// connected before a call), used by the leftovers MissingPendingIntentHandler and
// PendingIntentNullHandler.
package unnamed;

import com.google.android.gms.common.api.Api;

public class ApiClientImpl implements Api.AnyClient {
    public boolean connected;

    public final void ensureConnected() {
        if (!connected) {
            throw new IllegalStateException("Not connected. Call connect() and wait for onConnected() to be called.");
        }
    }
}
