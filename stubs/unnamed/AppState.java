// Stand-in for a Play services ads internal: the app state a signal source reads; no member of it
// is read, used by the leftovers AdRequestSignalSourceFactory and PackageInfoSupplier.
package unnamed;

public final class AppState {
}
