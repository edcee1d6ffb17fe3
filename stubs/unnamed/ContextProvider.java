// Stand-in for a Play services ads internal: a dagger module holding the provider of the context
// source, used by the leftover ScheduledPoolProvider.
package unnamed;

public final class ContextProvider {
    public final ValueProvider source;

    public ContextProvider(ValueProvider source) {
        this.source = source;
    }
}
