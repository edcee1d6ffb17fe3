// Stand-in for a Play services ads internal: a holder of the ad unit info of an ad web view, used
// by the leftover AdWebView.
package unnamed;

public interface AdUnitProvider {
    AdUnitInfo getAdUnit();
}
