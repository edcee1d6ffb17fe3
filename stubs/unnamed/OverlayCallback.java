// Stand-in for a Play services ads internal: the callback of a last-mile delivery overlay; no
// member of it is called, used by the leftover CollapseOverlayHandler.
package unnamed;

public interface OverlayCallback {
}
