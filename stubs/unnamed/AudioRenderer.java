// Stand-in for media3's MediaCodecAudioRenderer as the leftover PlayerEventListener reaches it: its
// event dispatcher, whether a position update came, and the listener to wake.
package unnamed;

public final class AudioRenderer {
    public final EventDispatcher eventDispatcher;
    public boolean hasPositionUpdate;
    public WakeupListener wakeupListener;

    public AudioRenderer(EventDispatcher eventDispatcher) {
        this.eventDispatcher = eventDispatcher;
    }
}
