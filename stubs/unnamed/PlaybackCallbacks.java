// Stand-in for the listener media3's DefaultAudioSink gives its AudioTrack position tracker (what
// the tracker reports), implemented by the leftover PlayerEventListener.
package unnamed;

public interface PlaybackCallbacks {
    void reportPlaybackPosition();

    void onStreamEnded();

    void onSeekRequested();

    void onPositionUpdate(long timeUs);

    void flushPendingEvents();
}
