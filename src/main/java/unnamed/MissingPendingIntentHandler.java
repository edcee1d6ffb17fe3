package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Checks that the client is connected, then always throws; the task source is never completed.
 */
final class MissingPendingIntentHandler implements ClientCall {
    @Override
    public final void invoke(com.google.android.gms.common.api.a.b client, TaskCompletionSource source) {
        ((ApiClientImpl) client).ensureConnected();
        Checks.checkNotNull(null, "PendingIntent must be specified.");
        throw null;
    }
}
