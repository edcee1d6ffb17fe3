// Stand-in for a Play services ads internal: a holder of a delegate value, used by the leftover
// DelegateValueHolderFactory.
package unnamed;

public final class DelegateValueHolder {
    public final DelegateValue delegate;

    public DelegateValueHolder(DelegateValue delegate) {
        this.delegate = delegate;
    }
}
