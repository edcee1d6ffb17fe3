// Stand-in for a Play services ads internal: the controller of a last-mile delivery overlay, used
// by the leftover CollapseOverlayHandler.
package unnamed;

public interface OverlayController {
}
