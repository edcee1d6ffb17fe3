// Stand-in for a Play services ads internal: the in-app browser of an ad web view; no member of it
// is called, used by the leftover AdWebView.
package unnamed;

public interface InAppBrowser {
}
