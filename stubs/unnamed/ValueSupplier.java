// Stand-in for a Play services ads internal: a dependency-injection provider whose get() gives the
// value, used by the leftover LazyValue.
package unnamed;

public interface ValueSupplier {
    Object get();
}
