// Stand-in for a Play services ads internal: the loader of a native video ad (its ad
// configuration), used by the leftover NativeAdRenderer.
package unnamed;

public final class NativeVideoLoader {
    public final AdConfig adConfig;

    public NativeVideoLoader(AdConfig adConfig) {
        this.adConfig = adConfig;
    }
}
