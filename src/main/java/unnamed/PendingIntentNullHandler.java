/*
 * Remote call body that first makes sure the client is connected, then runs a null check on a
 * PendingIntent with a fixed message. It ends with throw null, so it never returns normally.
 */
package unnamed;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.tasks.TaskCompletionSource;

final class PendingIntentNullHandler implements RemoteCall<Api.AnyClient, TaskCompletionSource> {
    @Override
    public final void accept(Api.AnyClient client, TaskCompletionSource source) {
        ((ApiClientImpl) client).ensureConnected();
        Checks.checkNotNull(null, "PendingIntent must be specified.");
        throw null;
    }
}
