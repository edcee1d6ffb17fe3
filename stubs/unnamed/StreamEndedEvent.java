// Stand-in for the media3 event that tells the dispatcher's listener an audio stream ended, posted
// by the leftover PlayerEventListener.
package unnamed;

public final class StreamEndedEvent implements Runnable {
    public final EventDispatcher dispatcher;
    public final StreamEndInfo info;

    public StreamEndedEvent(EventDispatcher dispatcher, StreamEndInfo info) {
        this.dispatcher = dispatcher;
        this.info = info;
    }

    @Override
    public void run() {
        if (dispatcher.listener != null) {
            dispatcher.listener.onStreamEnded(info);
        }
    }
}
