/*
 * Supplier that, on every get call, takes an executor from the wrapped supplier and schedules
 * PollTask.INSTANCE to run once after 10000 ms (10 seconds), returning the scheduled future. Each
 * call therefore schedules another run.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

final class ScheduledFutureSupplier implements com.google.common.base.Supplier {
    public final com.google.common.base.Supplier executorSupplier;

    public ScheduledFutureSupplier(com.google.common.base.Supplier executorSupplier) {
        this.executorSupplier = executorSupplier;
    }

    @Override
    public Object get() {
        com.google.common.util.concurrent.ListeningScheduledExecutorService executor = (com.google.common.util.concurrent.ListeningScheduledExecutorService) executorSupplier.get();
        TimeUnit unit = TimeUnit.MILLISECONDS;
        return executor.schedule(PollTask.INSTANCE, 10000L, unit);
    }
}
