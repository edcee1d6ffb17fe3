// Stand-in for a Play services ads internal: a holder of the ad size info of an ad web view, used
// by the leftover AdWebView.
package unnamed;

public interface SessionValueProvider {
    SessionValue getAdSizeInfo();
}
