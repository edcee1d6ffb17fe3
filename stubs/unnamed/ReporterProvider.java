// Stand-in for a Play services ads internal: a provider of the reporter, used by the leftover
// CompositeSupplier.
package unnamed;

public interface ReporterProvider extends ValueProvider {
}
