/*
 * Message handler that pauses or resumes an ad web view based on the map's "action" value. A
 * missing action or any other value is ignored.
 */
package unnamed;

import java.util.Map;

final class PauseResumeHandler implements MessageHandler {
   @Override
   public final void handle(Object o, Map map) {
      PlaybackControllable view = (AdWebView) o;
      String action = (String) map.get("action");
      if ("pause".equals(action)) {
         view.pause();
      } else if ("resume".equals(action)) {
         view.resume();
      }
   }

   public PauseResumeHandler() {
   }
}
