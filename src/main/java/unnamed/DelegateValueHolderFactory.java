/*
 * Factory whose get() reads the delegate each time and wraps the value in a new
 * DelegateValueHolder.
 */
package unnamed;

public final class DelegateValueHolderFactory implements ConfigSource2 {
    public final ContextSupplier delegate;

    public DelegateValueHolderFactory(PackageInfoProvider source) {
        this.delegate = source;
    }

    @Override
    public final Object get() {
        // If the delegate returns something other than a DelegateValue, this cast throws a
        // ClassCastException.
        return new DelegateValueHolder((DelegateValue) this.delegate.get());
    }
}
