/*
 * Provider that returns ContextScope.of for the source's context, reading the context again on
 * each get().
 */
package unnamed;

public final class ScopedProviderFactory implements ConfigSource2 {
    public final ContextSource source;

    public ScopedProviderFactory(ContextSource contextSource) {
        this.source = contextSource;
    }

    @Override
    public final Object get() {
        return ContextScope.of(this.source.getContext());
    }
}
