// Stand-in for a Play services ads internal: a holder of one value, read on each call, used by the
// leftover ProviderSupplier.
package unnamed;

public final class ValueHolder {
    public volatile Object value;

    public ValueHolder(Object value) {
        this.value = value;
    }
}
