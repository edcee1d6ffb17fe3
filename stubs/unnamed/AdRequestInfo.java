// Stand-in for a Play services ads internal: the request info of an ad web view; no member of it is
// read, used by the leftover AdWebView.
package unnamed;

public class AdRequestInfo {
}
