// Stand-in for a Play services ads internal: a dagger module holding the provider of a module
// configuration, used by the leftover SchedulerBackedProvider.
package unnamed;

public final class ModuleSource {
    public final ValueProvider source;

    public ModuleSource(ValueProvider source) {
        this.source = source;
    }
}
