/*
 * Returns the holder's value as read at each get call, not a value captured at construction.
 */
package unnamed;

public final class ProviderSupplier implements ConfigSource2 {
    public final ValueHolder holder;

    public ProviderSupplier(ValueHolder emptyHolder) {
        this.holder = emptyHolder;
    }

    @Override
    public final Object get() {
        return holder.value;
    }
}
