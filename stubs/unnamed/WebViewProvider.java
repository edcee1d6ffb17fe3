// Stand-in for a Play services ads internal: a holder of the web settings of an ad web view, used
// by the leftover AdWebView.
package unnamed;

public interface WebViewProvider {
    AdWebSettings getWebSettings();
}
