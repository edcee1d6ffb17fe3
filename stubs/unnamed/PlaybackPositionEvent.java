// Stand-in for the media3 event that reports the audio buffer (its size and duration, and the time
// since the last feed) to the dispatcher's listener, posted by the leftover PlayerEventListener.
package unnamed;

public final class PlaybackPositionEvent implements Runnable {
    public final EventDispatcher dispatcher;
    public final int bufferSize;
    public final long bufferDurationMs;
    public final long elapsedSinceLastFeedMs;

    public PlaybackPositionEvent(EventDispatcher dispatcher, int bufferSize, long bufferDurationMs, long elapsedSinceLastFeedMs) {
        this.dispatcher = dispatcher;
        this.bufferSize = bufferSize;
        this.bufferDurationMs = bufferDurationMs;
        this.elapsedSinceLastFeedMs = elapsedSinceLastFeedMs;
    }

    @Override
    public void run() {
        if (dispatcher.listener != null) {
            dispatcher.listener.onPlaybackPosition(bufferSize, bufferDurationMs, elapsedSinceLastFeedMs);
        }
    }
}
