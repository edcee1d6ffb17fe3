// Stand-in for a Play services ads internal: a loaded native unified ad; no member of it is called,
// used by the leftover AdLoadNotifier.
package unnamed;

public interface UnifiedAd {
}
