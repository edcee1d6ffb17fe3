/*
 * Assembles a new ServiceInstance on each get from six injected providers plus the shared default
 * clock. The providers are queried in a fixed order: context, config, service config, service
 * params, clock, then scheduler. Their results are cast to the types ServiceInstance takes, and
 * nothing is cached between calls.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.ScheduledExecutorService;

public final class ServiceFactory implements ConfigSource2 {
  /**
   * Declared as ContextSupplier, but the constructor always sets it from a ContextSource, and get
   * relies on that when it casts back.
   */
  public final ContextSupplier contextProvider;
  /**
   * Likewise always set from a ConfigProvider and cast back to that type in get.
   */
  public final ContextSupplier configProvider;
  public final PackageInfoProvider serviceConfigProvider;
  public final PackageInfoProvider serviceParamsProvider;
  public final ContextSupplier clockProvider;
  public final ContextSupplier schedulerProvider;

  public ServiceFactory(
      ContextSource contextProvider,
      ConfigProvider configProvider,
      PackageInfoProvider serviceConfigProvider,
      PackageInfoProvider serviceParamsProvider,
      PackageInfoProvider clockProvider,
      PackageInfoProvider schedulerProvider) {
    this.contextProvider = contextProvider;
    this.configProvider = configProvider;
    this.serviceConfigProvider = serviceConfigProvider;
    this.serviceParamsProvider = serviceParamsProvider;
    this.clockProvider = clockProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public final Object get() {
    Context context = ((ContextSource) contextProvider).getContext();
    ConfigValue configValue = ((ConfigProvider) configProvider).get();
    ServiceConfig serviceConfig = (ServiceConfig) serviceConfigProvider.get();
    ServiceParams serviceParams = (ServiceParams) serviceParamsProvider.get();
    // Two clocks reach ServiceInstance: this shared default one, null-checked here, and the one
    // from clockProvider.
    ClockSource clock = ExecutorDefaults.defaultClock;
    ProvisionNullChecks.checkProvidedNotNull(clock);
    ClockSource systemClock = (ClockSource) clockProvider.get();
    ScheduledExecutorService queue = (ScheduledExecutorService) schedulerProvider.get();
    return new ServiceInstance(context, configValue, serviceConfig, serviceParams,
        clock,
        systemClock,
        queue
    );
  }
}
