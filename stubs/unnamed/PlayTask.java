// Stand-in for a Play core service task (a task whose failure goes to its completion source),
// used by the leftover RequestUpdateInfoTask.
package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;

public abstract class PlayTask extends ServiceTask {
    protected PlayTask(TaskCompletionSource taskSource) {
        super(taskSource);
    }
}
