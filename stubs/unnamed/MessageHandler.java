// Stand-in for a Play services ads internal: a handler of a message from an ad's script, given its
// target and parameters, used by the leftover PauseResumeHandler.
package unnamed;

import java.util.Map;

public interface MessageHandler {
    void handle(Object target, Map params);
}
