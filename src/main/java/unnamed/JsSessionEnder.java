/*
 * Ends a JavaScript session by unregistering every event handler from the session's host under its
 * name key, logging each one, then emptying the handler set so a later call finds nothing to
 * remove.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.HashSet;

final class JsSessionEnder implements SessionCallback {
    @Override
    public final void endSession(Object session) {
        JsSession jsSession = (JsSession) session;
        AdLog.info("Ending javascript session.");
        JsSessionImpl impl = (JsSessionImpl) jsSession;

        HashSet<AbstractMap.SimpleEntry<String, EventHandler>> eventHandlers = impl.eventHandlers;
        JsSessionImpl javascriptInterfaceController = impl;

        for (AbstractMap.SimpleEntry<String, EventHandler> entry : eventHandlers) {
            AdLog.info("Unregistering eventhandler: " + entry.getValue().toString());
            javascriptInterfaceController.host.removeHandler(entry.getKey(), entry.getValue());
        }

        // The set is cleared only after the loop, since removing entries while iterating a HashSet
        // would throw ConcurrentModificationException.
        eventHandlers.clear();
    }

    public JsSessionEnder() {}
}
