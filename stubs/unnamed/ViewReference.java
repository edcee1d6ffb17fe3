// Stand-in for a Play services ads internal: a reference to a view of a native ad; no member of it
// is called, used by the leftover NativeAdHandler.
package unnamed;

public interface ViewReference {
}
