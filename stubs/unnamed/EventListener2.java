// Stand-in for a Play services ads internal: the event listener of a native ad engine; no member of
// it is called, used by the leftover NativeAdHandler.
package unnamed;

public interface EventListener2 {
}
