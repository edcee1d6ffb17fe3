// Stand-in for the media3 event that tells the dispatcher's listener the audio position advanced,
// posted by the leftover PlayerEventListener.
package unnamed;

public final class PositionUpdateEvent implements Runnable {
    public final EventDispatcher dispatcher;
    public final long timeUs;

    public PositionUpdateEvent(EventDispatcher dispatcher, long timeUs) {
        this.dispatcher = dispatcher;
        this.timeUs = timeUs;
    }

    @Override
    public void run() {
        if (dispatcher.listener != null) {
            dispatcher.listener.onPositionUpdate(timeUs);
        }
    }
}
