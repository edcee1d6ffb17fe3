// Stand-in for a Play services ads internal: the params of a last-mile delivery overlay; no member
// of it is read, used by the leftover CollapseOverlayHandler.
package unnamed;

public final class OverlayParams {
}
