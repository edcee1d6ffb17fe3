/*
 * Update manager built on an UpdateService. requestUpdateInfo queues a lookup for this app's
 * package on the service connection's handler and returns the Task of a completion source handed
 * to that work. startUpdateFlow launches a pending intent at most once for each UpdateInfo.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.install.InstallException;

final class UpdateRequester implements UpdateManager {
    public final UpdateService manager;
    public final Context context;

    public UpdateRequester(UpdateService updateService, InstallConfig installConfig, Context context) {
        Handler handler = new Handler(Looper.getMainLooper());
        this.manager = updateService;
        this.context = context;
    }

    @Override
    public final Task requestUpdateInfo() {
        String packageName = this.context.getPackageName();
        PlayCoreLogger logger = UpdateService.LOGGER;
        UpdateService updateService = this.manager;
        ServiceConnectionManager connectionManager = updateService.connection;
        // Without a connection, error code -9 is logged when PlayCore error logging is enabled and
        // returned at once as a failed Task, with nothing queued.
        if (connectionManager == null) {
            Object[] args = new Object[]{Integer.valueOf(-9)};
            logger.getClass();
            if (Log.isLoggable("PlayCore", 6)) {
                Log.e("PlayCore", PlayCoreLogger.format(logger.tag, "onError(%d)", args));
            }
            return Tasks.forException(new InstallException(-9));
        }
        logger.info("requestUpdateInfo(%s)", packageName);
        TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
        ServiceTask task = new RequestUpdateInfoTask(updateService, taskCompletionSource, packageName, taskCompletionSource);
        connectionManager.getClass();
        QueuedTaskRunnable runnable = new QueuedTaskRunnable(connectionManager, task.taskSource, taskCompletionSource, task);
        // Handler.post only queues the runnable, so the task is returned before the request runs.
        connectionManager.handler().post(runnable);
        return taskCompletionSource.getTask();
    }

    @Override
    public final boolean startUpdateFlow(UpdateInfo info, Activity activity) throws IntentSender.SendIntentException {
        UpdateOptions options = UpdateOptions.builder(1).build();
        // Returns false when either argument is null, no intent exists for these options, or the
        // flow was already used for this info.
        if (activity == null || info == null || info.pendingIntentFor(options) == null || info.flowUsed) {
            return false;
        }
        // flowUsed is set before launching, so a second call with the same info returns false.
        info.flowUsed = true;
        // 1026 is the request code that the activity's result will carry.
        activity.startIntentSenderForResult(info.pendingIntentFor(options).getIntentSender(), 1026, null, 0, 0, 0, null);
        return true;
    }

}
