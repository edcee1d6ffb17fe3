// Stand-in for a Play services ads internal: a native ad image as the ad's API gives it (over the
// remote image), used by the leftover NativeAdImagesHolder.
package unnamed;

public final class AdImageWrapper {
    public final AdImage image;

    public AdImageWrapper(AdImage image) {
        this.image = image;
    }
}
