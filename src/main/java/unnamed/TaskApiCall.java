/*
 * Runs one request method against a connected client and routes the outcome into a
 * TaskCompletionSource. execute invokes the registered method with the client and the source, and
 * that method completes the task itself. Remote and runtime failures become task exceptions, while
 * DeadObjectException is rethrown to the caller. setResultCache records the source in the
 * bookkeeper's pendingTasks map and attaches a completion listener. Required features,
 * auto-resolve and feature version are read directly from the request.
 */
package unnamed;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.Map;

// Executes a method with a TaskCompletionSource; reports success/failure via task, handles auto-resolve.
public final class TaskApiCall extends ApiCallRunner {

    public final TaskCompletionSource completionSource;
    public final TaskRequest request;
    public final ExceptionConverter exceptionConverter;

    public TaskApiCall(int requestCode, TaskRequest request, TaskCompletionSource
                       completionSource, ExceptionConverter exceptionConverter) {
        super(requestCode);
        this.completionSource = completionSource;
        this.request = request;
        this.exceptionConverter = exceptionConverter;
        // Best-effort writes (type 2) must not auto-resolve missing features; fail() does not return.
        if (requestCode == 2 && request.autoResolve) {
            CoroutineErrors.fail("Best-effort write calls cannot pass methods that should auto-resolve missing features.");
            throw null;
        }
    }

    @Override
    public final void onStatusFailure(Status status) {
        // trySetException leaves an already completed task unchanged, so a failure that arrives
        // after the method completed the task is dropped.
        completionSource.trySetException(exceptionConverter.toException(status));
    }

    @Override
    public final void onException(Exception exception) {
        completionSource.trySetException(exception);
    }

    @Override
    public final void setResultCache(ResultBookkeeper resultBookkeeper, boolean cache) {
        Boolean value = Boolean.valueOf(cache);
        TaskCompletionSource tcs = this.completionSource;
        Map m = resultBookkeeper.pendingTasks;
        // The cache flag is stored per completion source, and the listener attached next receives
        // the same bookkeeper and source.
        m.put(tcs, value);

        tcs.getTask()
            .addOnCompleteListener(new CompletionListener(resultBookkeeper, tcs));
    }

    @Override
    public final void execute(com.google.android.gms.common.api.internal.f0 connection) throws DeadObjectException {
        TaskCompletionSource taskCompletionSource = this.completionSource;

        try {
            // The request must be a DelegatingTaskRequest. Otherwise the cast below throws
            // ClassCastException, which is caught as a RuntimeException and set on the task.
            TaskRequest request = this.request;
            com.google.android.gms.common.api.a.f client = connection.b;

            ((DelegatingTaskRequest) request).registration.method.invoke(client, taskCompletionSource);
        } catch (DeadObjectException deadObjectException) {
            // DeadObjectException extends RemoteException, so it must be caught first. Rethrowing
            // it lets the caller deal with the lost connection instead of the task failing.
            throw deadObjectException;
        } catch (RemoteException remoteException) {
            // Other remote errors go through onStatusFailure, so they reach the task via the
            // exception converter.
            onStatusFailure(ApiExceptionMapper.toStatus(remoteException));
        } catch (RuntimeException runtimeException) {
            taskCompletionSource.trySetException(runtimeException);
        }
    }

    @Override
    public final ApiFeature[] getRequiredFeatures(com.google.android.gms.common.api.internal.f0 connection) {
        return this.request.features;
    }

    @Override
    public final boolean canAutoResolve(com.google.android.gms.common.api.internal.f0 connection) {
        return this.request.autoResolve;
    }

    @Override
    public final int getFeatureVersion(com.google.android.gms.common.api.internal.f0 connection) {
        return this.request.featureVersion;
    }
}
