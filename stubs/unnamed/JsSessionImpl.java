// Stand-in for a Play services ads internal: a JavaScript session of an ad (the event handlers it
// registered on its host), used by the leftover JsSessionEnder.
package unnamed;

import java.util.AbstractMap;
import java.util.HashSet;

public final class JsSessionImpl implements JsSession {
    public final HashSet<AbstractMap.SimpleEntry<String, EventHandler>> eventHandlers = new HashSet<>();
    public final Host host;

    public JsSessionImpl(Host host) {
        this.host = host;
    }

    public interface Host {
        void removeHandler(String name, EventHandler handler);
    }
}
