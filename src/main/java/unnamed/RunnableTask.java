/*
 * Adapts a Runnable to Callable: call runs the task and returns null.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class RunnableTask implements Callable {

    public final int mode;
    public final Runnable task;

    public RunnableTask(int mode, Runnable task) {
        this.mode = mode;
        this.task = task;
    }

    @Override
    public final Object call() {
        // Both branches run the task the same way, so mode does not change behavior; an exception
        // from the task propagates out of call.
        switch (mode) {
            case 0:
                this.task.run();
                break;
            default:
                this.task.run();
                break;
        }

        return null;
    }
}
