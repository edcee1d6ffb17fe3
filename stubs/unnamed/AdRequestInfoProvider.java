// Stand-in for a Play services ads internal: a holder of the request info of an ad web view, used
// by the leftover AdWebView.
package unnamed;

public interface AdRequestInfoProvider {
    AdRequestInfo getAdRequestInfo();
}
