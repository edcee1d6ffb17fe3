// Stand-in for a Play services ads internal: the size info of an ad (its type, width and height),
// set on an ad web view as its request info, used by the leftover NativeAdRenderer.
package unnamed;

public final class AdSizeInfo extends AdRequestInfo {
    public final int type;
    public final int width;
    public final int height;

    public AdSizeInfo(int type, int width, int height) {
        this.type = type;
        this.width = width;
        this.height = height;
    }
}
