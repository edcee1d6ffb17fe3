package unnamed;

/**
 * Wraps a task so it runs at Android's default thread priority (0). The new priority stays on the
 * thread after the task ends.
 */
final class PriorityRunnable implements Runnable {
    public final Runnable task;

    public PriorityRunnable(Runnable runnable) {
        task = runnable;
    }

    @Override
    public final void run() {
        android.os.Process.setThreadPriority(0);
        task.run();
    }
}
