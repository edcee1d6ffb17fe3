// Stand-in for a Play services ads internal: a configuration holding the value of a child instance,
// used by the leftover ChildSupplier.
package unnamed;

public final class ChildConfig {
    public final Object value;

    public ChildConfig(Object value) {
        this.value = value;
    }
}
