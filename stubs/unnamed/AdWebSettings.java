// Stand-in for a Play services ads internal: the web settings of an ad web view; no member of it is
// called, used by the leftover AdWebView.
package unnamed;

public interface AdWebSettings {
}
