// Stand-in for a Play services ads internal: a task run for its owner on the background executor,
// used by the leftover PostRunnable.
package unnamed;

public final class WrappedRunnable implements Runnable {
    public final RunnableOwner owner;
    public final Runnable runnable;

    public WrappedRunnable(RunnableOwner owner, Runnable runnable) {
        this.owner = owner;
        this.runnable = runnable;
    }

    @Override
    public void run() {
        runnable.run();
    }
}
