// Stand-in for a Play services ads internal: the last-mile delivery coordinator (connection,
// overlay controller, overlay params and callback; events go to the ad web view it is attached to),
// used by the leftover CollapseOverlayHandler.
package unnamed;

import java.util.Map;

public final class LastMileDeliveryCoordinator {
    public volatile boolean connected;
    public volatile OverlayController overlayController;
    public volatile OverlayParams overlayParams;
    public volatile OverlayCallback overlayCallback;
    public volatile AdWebView adWebView;

    public OverlayParams currentOverlayParams() {
        return overlayParams;
    }

    public void sendEvent(String name, Map params) {
        AdWebView target = adWebView;
        if (target != null) {
            target.dispatchEvent(name, params);
        }
    }
}
