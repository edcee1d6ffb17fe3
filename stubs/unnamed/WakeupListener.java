// Stand-in for media3's Renderer.WakeupListener, woken by the leftover PlayerEventListener.
package unnamed;

public interface WakeupListener {
    void onWakeup();
}
