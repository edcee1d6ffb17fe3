// Stand-in for a Play services ads internal: a holder of the loading controller of an ad web view,
// used by the leftover AdWebView.
package unnamed;

public interface LoadingControllerProvider {
    LoadingController getLoadingController();
}
