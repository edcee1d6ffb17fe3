// Stand-in for a Play services ads internal: a JavaScript handler registered on an ad web view; no
// member of it is called, used by the leftover AdWebView.
package unnamed;

public interface JsHandler {
}
