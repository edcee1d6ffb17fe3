// Stand-in for a Play services ads internal: a dependency-injection provider (dagger's Provider:
// get() gives the value), used by the leftovers CompositeSupplier, ContextBundleSupplier,
// JsonObjectSupplier and PackageInfoSupplier.
package unnamed;

public interface ValueProvider {
    Object get();
}
