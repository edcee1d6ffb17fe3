// Stand-in for a Play services ads internal: a service made from its context, configuration,
// parameters, executors and scheduler, used by the leftover ServiceFactory.
package unnamed;

import android.content.Context;
import java.util.concurrent.ScheduledExecutorService;

public final class ServiceInstance {
    public final Context context;
    public final ConfigValue config;
    public final ServiceConfig serviceConfig;
    public final ServiceParams params;
    public final ClockSource executor;
    public final ClockSource clock;
    public final ScheduledExecutorService scheduler;

    public ServiceInstance(Context context, ConfigValue config, ServiceConfig serviceConfig, ServiceParams params, ClockSource executor, ClockSource clock, ScheduledExecutorService scheduler) {
        this.context = context;
        this.config = config;
        this.serviceConfig = serviceConfig;
        this.params = params;
        this.executor = executor;
        this.clock = clock;
        this.scheduler = scheduler;
    }
}
