// Stand-in for a Play services ads internal: a listener with the executor it is called on, used by
// the leftover SetSupplier.
package unnamed;

public final class ExecutorBoundListener {
    public final EventSink listener;
    public final TaskExecutor executor;

    public ExecutorBoundListener(EventSink listener, TaskExecutor executor) {
        this.listener = listener;
        this.executor = executor;
    }
}
