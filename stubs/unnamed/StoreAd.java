// Stand-in for a Play services ads internal: a loaded native store ad; no member of it is called,
// used by the leftovers AdLoadNotifier and ParcelableAdStub.
package unnamed;

public interface StoreAd {
}
