// Stand-in for a Play services ads internal: the configuration of an ad (its video options), used
// by the leftover AdWebView.
package unnamed;

public final class AdConfig {
    public final VideoOptions videoOptions;

    public AdConfig(VideoOptions videoOptions) {
        this.videoOptions = videoOptions;
    }
}
