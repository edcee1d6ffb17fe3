// Stand-in for an obfuscated Play services ads type (named d7d in the shrunk build): a handler of a
// message from an ad's script, given its target and parameters, used by the leftover
// CollapseOverlayHandler.
package unnamed;

import java.util.Map;

public interface d7d {
    void a(Object target, Map params);
}
