// Stand-in for a Play services ads internal: the task manager of an ad web view (the listener of
// its video render), used by the leftover AdWebView.
package unnamed;

public final class AdTaskManager {
    public volatile VideoRenderListener videoListener;
}
