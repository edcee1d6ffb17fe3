// Stand-in for media3's DefaultAudioSink as the leftover PlayerEventListener reads it: the callbacks
// in force, its listener, its output (the AudioTrack and the buffer and frame sizes), the time of
// the last feed, the seek and wakeup flags, and a count of pending releases shared by all sinks.
package unnamed;

import android.media.AudioTrack;
import java.util.concurrent.atomic.AtomicInteger;

public final class PlayerState {
    public static final AtomicInteger pendingReleaseCount = new AtomicInteger();

    public PlaybackCallbacks activeCallbacks;
    public RendererSinkListener listener;
    public OutputConfig outputConfig;
    public Output output;
    public long lastFeedTimeMs;
    public boolean seekPending;
    public boolean seekReceived;
    public boolean wakeupEnabled;

    public static final class OutputConfig {
        public final int frameSize;
        public final Buffer buffer;

        public OutputConfig(int frameSize, Buffer buffer) {
            this.frameSize = frameSize;
            this.buffer = buffer;
        }
    }

    public static final class Buffer {
        public final int size;

        public Buffer(int size) {
            this.size = size;
        }
    }

    public static final class Output {
        public final AudioTrack audioTrack;

        public Output(AudioTrack audioTrack) {
            this.audioTrack = audioTrack;
        }
    }
}
