// Stand-in for a Play services ads internal: the web view client of an ad web view; no member of it
// is called, used by the leftover AdWebView.
package unnamed;

public interface AdWebViewClient {
}
