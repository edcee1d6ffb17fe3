// Stand-in for a Play services ads internal: a loaded native content ad; no member of it is called,
// used by the leftover AdLoadNotifier.
package unnamed;

public interface ContentAd {
}
