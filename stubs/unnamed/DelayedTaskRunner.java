// Stand-in for a Play services ads internal: a signal source given a delay and the scheduler that
// times it, used by the leftovers ScheduledPoolProvider and SchedulerBackedProvider.
package unnamed;

import java.util.concurrent.ScheduledExecutorService;

public final class DelayedTaskRunner {
    public final Object source;
    public final long delayMs;
    public final ScheduledExecutorService scheduler;

    public DelayedTaskRunner(Object source, long delayMs, ScheduledExecutorService scheduler) {
        this.source = source;
        this.delayMs = delayMs;
        this.scheduler = scheduler;
    }
}
