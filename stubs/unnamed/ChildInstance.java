// Stand-in for a Play services ads internal: an instance made from a child configuration's value,
// used by the leftover ChildSupplier.
package unnamed;

public final class ChildInstance {
    public final Object value;

    public ChildInstance(Object value) {
        this.value = value;
    }
}
