package unnamed;

import android.content.Context;

import java.util.concurrent.ScheduledExecutorService;

/**
 * Builds a new DelayedTaskRunner on each get call. Its inputs are the provided context, the shared
 * default clock, a scheduled executor from executorSupplier and a delay read from the config
 * registry.
 */
public final class ScheduledPoolProvider implements ConfigSource2 {
    public final ContextProvider contextProvider;
    public final ContextSupplier executorSupplier;

    public ScheduledPoolProvider(ContextProvider context, PackageInfoProvider supplier) {
        this.contextProvider = context;
        this.executorSupplier = supplier;
    }

    @Override
    public final Object get() {
        Context context = ((ContextSource) this.contextProvider.source).getContext();
        ClockSource timeSource = ExecutorDefaults.clock;
        ProvisionNullChecks.checkProvidedNotNull(timeSource);
        AsyncSchedulerConfig schedulerConfig = new AsyncSchedulerConfig(context, timeSource);
        // The executor is requested on each get, so whether runners share one depends on
        // executorSupplier.
        ScheduledExecutorService scheduledExecutor = (ScheduledExecutorService) this.executorSupplier.get();
        ConfigKey configKey = ConfigKeys.taskDelay;
        // The registry entry is cast to Integer and widened to long, so a stored value of any
        // other type throws ClassCastException here.
        long delay = ((Integer) ConfigRegistry.instance.store.get(configKey)).intValue();
        return new DelayedTaskRunner(schedulerConfig, delay, scheduledExecutor);
    }
}
