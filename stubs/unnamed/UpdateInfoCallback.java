// Stand-in for the Play core callback that receives the update info of a package (holds the task
// its reply completes), used by the leftover RequestUpdateInfoTask.
package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;

public class UpdateInfoCallback {
    public final AppUpdateService service;
    public final TaskCompletionSource taskSource;
    public final String packageName;

    public UpdateInfoCallback(AppUpdateService service, TaskCompletionSource taskSource, String packageName) {
        this.service = service;
        this.taskSource = taskSource;
        this.packageName = packageName;
    }
}
