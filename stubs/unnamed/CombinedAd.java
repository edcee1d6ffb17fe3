// Stand-in for a Play services ads internal: a loaded native combined ad; no member of it is
// called, used by the leftover AdLoadNotifier.
package unnamed;

public interface CombinedAd {
}
