// Stand-in for the source id that media3's audio sink keeps for its stream (reported when the
// stream ends), read by the leftover PlayerEventListener.
package unnamed;

public final class TimeSource {
    public final int sourceId;

    public TimeSource(int sourceId) {
        this.sourceId = sourceId;
    }
}
