// Stand-in for a Play services ads internal: the video options of an ad configuration; no member of
// it is read, used by the leftover NativeAdRenderer.
package unnamed;

public final class VideoOptions {
}
