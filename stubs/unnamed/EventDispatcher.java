// Stand-in for media3's AudioRendererEventListener.EventDispatcher (delivers audio events to a
// listener on the listener's handler), used by the leftover PlayerEventListener, which posts the
// events to the handler itself. Without a handler nothing is delivered.
package unnamed;

import android.os.Handler;

public final class EventDispatcher {
    public final Handler handler;
    public final Listener listener;

    public EventDispatcher(Handler handler, Listener listener) {
        this.handler = handler;
        this.listener = listener;
    }

    public interface Listener {
        void onPlaybackPosition(int bufferSize, long bufferDurationMs, long elapsedSinceLastFeedMs);

        void onStreamEnded(StreamEndInfo info);

        void onPositionUpdate(long timeUs);
    }
}
