// Stand-in for a Play services ads internal: the SDK handle of a reporting bundle; no member of it
// is read, used by the leftover CompositeSupplier.
package unnamed;

public final class SdkHandle {
}
