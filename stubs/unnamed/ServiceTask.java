// Stand-in for a task run for a service client: a Play services measurement task and a Play core
// service task (with the completion source its failure goes to), used by the leftovers FlushTask,
// UpdateRequester and, through PlayTask, RequestUpdateInfoTask.
package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;

public abstract class ServiceTask implements Runnable {
    public final TaskCompletionSource taskSource;

    protected ServiceTask(TaskCompletionSource taskSource) {
        this.taskSource = taskSource;
    }

    protected ServiceTask(ServiceHost host, boolean reportFailure) {
        this.taskSource = null;
    }

    public abstract void execute();

    @Override
    public final void run() {
        try {
            execute();
        } catch (RuntimeException e) {
            if (taskSource == null) {
                throw e;
            }
            taskSource.trySetException(e);
        }
    }
}
