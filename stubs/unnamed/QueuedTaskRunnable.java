// Stand-in for the Play core runnable that runs a service task on the connection's handler once
// its task is still pending, used by the leftover UpdateRequester.
package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;

public class QueuedTaskRunnable implements Runnable {
    public final ServiceConnectionManager connection;
    public final TaskCompletionSource taskSource;
    public final TaskCompletionSource resultSource;
    public final ServiceTask task;

    public QueuedTaskRunnable(ServiceConnectionManager connection, TaskCompletionSource taskSource,
                              TaskCompletionSource resultSource, ServiceTask task) {
        this.connection = connection;
        this.taskSource = taskSource;
        this.resultSource = resultSource;
        this.task = task;
    }

    @Override
    public void run() {
        if (!resultSource.getTask().isComplete()) {
            task.run();
        }
    }
}
