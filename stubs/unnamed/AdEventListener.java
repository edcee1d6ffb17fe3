// Stand-in for a Play services ads internal: the listener of an ad web view's events; no member of
// it is called, used by the leftover AdWebView.
package unnamed;

public interface AdEventListener {
}
