/*
 * A PlayTask that asks the update service's bound remote service for update info on one package.
 * It passes the caller package, a request built for that package, and a callback tied to the
 * result source. A RemoteException from the call is logged at error level under the PlayCore tag.
 * The result source is then failed, so the task does not stay incomplete.
 */
package unnamed;

import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.tasks.TaskCompletionSource;

final class RequestUpdateInfoTask extends PlayTask {

    public final AppUpdateService manager;
    public final String packageName;
    public final TaskCompletionSource taskSource;

    public RequestUpdateInfoTask(AppUpdateService updateService, TaskCompletionSource taskCompletionSource, String str, TaskCompletionSource resultSource) {
        super(taskCompletionSource);
        this.manager = updateService;
        this.packageName = str;
        this.taskSource = resultSource;
    }

    @Override
    public final void execute() {
        TaskCompletionSource taskCompletionSource = this.taskSource;
        AppUpdateService updateService = this.manager;
        String str = this.packageName;
        try {
            updateService.connection.service.requestUpdateInfo(updateService.callerPackage, AppUpdateService.buildRequest(updateService, str), new UpdateInfoCallback(updateService, taskCompletionSource, str));
        } catch (RemoteException e) {
            PlayLogger logger = AppUpdateService.LOGGER;
            Object[] objArr = new Object[]{str};
            // Level 6 is Log.ERROR, and the message is formatted only when that level is enabled
            // for the tag.
            if (Log.isLoggable("PlayCore", 6)) {
                Log.e("PlayCore", PlayLogger.format(logger.tag, "requestUpdateInfo(%s)", objArr), e);
            }
            // trySetException leaves the task unchanged if it has already completed.
            taskCompletionSource.trySetException(new RuntimeException(e));
        }
    }
}
