// Stand-in for a Play services ads internal: a host of the ad scripts, to which a named event or
// message is sent with its parameters, used by the leftover AdWebView.
package unnamed;

import java.util.Map;
import org.json.JSONObject;

public interface AdScriptHost {
    void dispatchEvent(String name, Map params);

    void sendMessage(String name, JSONObject params);
}
