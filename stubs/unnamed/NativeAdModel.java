// Stand-in for a Play services ads internal: the native ad of the ads API; its ad choices info is
// the base of the leftover NativeAdImagesHolder, used by the leftover NativeAdImagesHolder.
package unnamed;

public abstract class NativeAdModel {
    public abstract static class ChoicesInfo {
    }
}
