// Stand-in for a Play services ads internal: a provider of the SDK handle, used by the leftover
// CompositeSupplier.
package unnamed;

public interface SdkProvider extends ValueProvider {
}
