// Stand-in for a Play services ads internal: the preference store of an ad web view; no member of
// it is called, used by the leftovers AdWebView and ContextBundleSupplier.
package unnamed;

public interface PreferenceStore {
}
