// Stand-in for a Play services ads internal: the controller of a last-mile delivery overlay (the
// client that updates it), used by the leftover CollapseOverlayHandler.
package unnamed;

public final class OverlayControllerImpl implements OverlayController {
    public final Client client;

    public OverlayControllerImpl(Client client) {
        this.client = client;
    }

    public interface Client {
        void updateOverlay(OverlayParams params, OverlayCallback callback, int state);
    }
}
