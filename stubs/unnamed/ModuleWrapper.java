// Stand-in for a Play services ads internal: a signal source that runs a module configuration on
// the given executor, used by the leftover SchedulerBackedProvider.
package unnamed;

public final class ModuleWrapper {
    public final ClockSource executor;
    public final ModuleConfig config;

    public ModuleWrapper(ClockSource executor, ModuleConfig config) {
        this.executor = executor;
        this.config = config;
    }
}
