// Stand-in for a Play services ads internal: the video controller of a native ad engine; no member
// of it is called, used by the leftover NativeAdHandler.
package unnamed;

public interface VideoControl {
}
