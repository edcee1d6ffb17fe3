// Stand-in for a Play services ads internal: the shared executors of the ads runtime; here one pool
// of daemon threads serves under each name, used by the leftovers ConfigProvider2,
// PackageInfoSupplier, PipelineFactory, PostRunnable, ScheduledPoolProvider,
// SchedulerBackedProvider, ServiceFactory and SetSupplier.
package unnamed;

import java.util.concurrent.Executors;

public final class ExecutorDefaults {
    public static final ClockSource backgroundExecutor = new ExecutorWrapper(Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "ads-background");
        thread.setDaemon(true);
        return thread;
    }));
    public static final ClockSource executor = backgroundExecutor;
    public static final ClockSource clock = backgroundExecutor;
    public static final ClockSource clockSource = backgroundExecutor;
    public static final ClockSource defaultClock = backgroundExecutor;
    public static final TaskExecutor DEFAULT = backgroundExecutor::execute;

    private ExecutorDefaults() {
    }
}
