/*
 * Camera lifecycle contract: start, pause, resume, stop and release, plus queries for state, mode
 * and configuration.
 */
package unnamed;

public interface CameraController {
   void start();

   int getState();

   void stop();

   void pause();

   androidx.camera.core.impl.y getConfig();

   void resume();

   void release();

   int getMode();

   interface Listener {
   }
}
