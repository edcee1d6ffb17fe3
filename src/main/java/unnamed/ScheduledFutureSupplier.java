package unnamed;

import java.util.concurrent.TimeUnit;

final class ScheduledFutureSupplier implements com.google.common.base.f1 {
    public final com.google.common.base.f1 executorSupplier;

    public ScheduledFutureSupplier(com.google.common.base.f1 executorSupplier) {
        this.executorSupplier = executorSupplier;
    }

    @Override
    public Object get() {
        com.google.common.util.concurrent.f2 executor = (com.google.common.util.concurrent.f2) executorSupplier.get();
        TimeUnit unit = TimeUnit.MILLISECONDS;
        return executor.schedule(PollTask.INSTANCE, 10000L, unit);
    }
}
