/*
 * Handler that acts only when the shared last-mile delivery coordinator is connected and has an
 * overlay controller. In that case it updates the overlay with the current params, the callback
 * and mode 2, then sends an onLMDOverlayCollapse event with an empty map. Otherwise it only logs
 * that delivery is not connected.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

final class CollapseOverlayHandler implements d7d {
    @Override
    public final void a(Object obj, Map map) {
        AdWebView adWebView = (AdWebView) obj;
        LastMileDeliveryCoordinator lastMileDeliveryCoordinator = AppContext.instance.lastMileDelivery;
        // Both conditions are needed; if the coordinator is disconnected or has a null controller,
        // control falls through to the log line.
        if (lastMileDeliveryCoordinator.connected) {
            OverlayController controller = lastMileDeliveryCoordinator.overlayController;
            if (controller != null) {
                OverlayParams adConstraint = lastMileDeliveryCoordinator.currentOverlayParams();
                OverlayCallback constraints = lastMileDeliveryCoordinator.overlayCallback;
                // The cast assumes the controller is an OverlayControllerImpl and throws
                // ClassCastException otherwise.
                OverlayControllerImpl dismissOverlay = (OverlayControllerImpl) controller;
                dismissOverlay.client.updateOverlay(adConstraint, constraints, 2);
                lastMileDeliveryCoordinator.sendEvent("onLMDOverlayCollapse", new HashMap());
                return;
            }
        }
        AdLogger.logMessage("LastMileDelivery not connected");
    }

    public CollapseOverlayHandler() {
    }
}
