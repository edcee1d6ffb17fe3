// Stand-in for a Play services ads internal: the ad unit info of an ad web view; no member of it is
// called, used by the leftover AdWebView.
package unnamed;

public interface AdUnitInfo {
}
