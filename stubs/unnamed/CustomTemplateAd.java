// Stand-in for a Play services ads internal: a loaded custom template ad; no member of it is
// called, used by the leftover AdLoadNotifier.
package unnamed;

public interface CustomTemplateAd {
}
