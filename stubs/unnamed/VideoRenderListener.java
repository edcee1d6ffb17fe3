// Stand-in for a Play services ads internal: the listener of a native video render (the loader, the
// web view and the result it completes), used by the leftover NativeAdRenderer.
package unnamed;

public final class VideoRenderListener {
    public final NativeVideoLoader loader;
    public final AdWebView webView;
    public final SettableResult result;

    public VideoRenderListener(NativeVideoLoader loader, AdWebView webView, SettableResult result) {
        this.loader = loader;
        this.webView = webView;
        this.result = result;
    }
}
