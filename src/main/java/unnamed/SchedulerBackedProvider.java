/*
 * Builds a new DelayedTaskRunner on each get. It wraps the default clock and the module config,
 * then adds a scheduled executor and a retry delay read from the flag registry.
 */
package unnamed;

import java.util.concurrent.ScheduledExecutorService;

public final class SchedulerBackedProvider implements ConfigSource2 {
  public final ModuleSource moduleProvider;
  public final ContextSupplier schedulerProvider;

  public SchedulerBackedProvider(
      ModuleSource moduleProvider,
      PackageInfoProvider schedulerProvider) {
    this.moduleProvider = moduleProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public final Object get() {
    ClockSource clock = ExecutorDefaults.defaultClock;
    // The null check runs before either provider is queried.
    ProvisionNullChecks.checkProvidedNotNull(clock);
    ModuleConfig moduleConfig = (ModuleConfig) moduleProvider.source.get();
    ModuleWrapper wrapper = new ModuleWrapper(clock, moduleConfig);
    ScheduledExecutorService scheduledExecutorService = (ScheduledExecutorService) schedulerProvider.get();
    // The flag must hold an Integer, or the cast throws. Its int value is widened to long, so 500
    // becomes 500L.
    long retryDelay = ((Integer) ConfigRegistry.instance.flags.get(ConfigKeys.retryDelayKey)).intValue();
    return new DelayedTaskRunner(wrapper, retryDelay, scheduledExecutorService);
  }
}
