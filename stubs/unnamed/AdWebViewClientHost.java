// Stand-in for a Play services ads internal: a holder of the web view client of an ad web view,
// used by the leftover AdWebView.
package unnamed;

public interface AdWebViewClientHost {
    AdWebViewClient getAdWebViewClient();
}
