/*
 * Stand-in for a time source: the one a media3 playback event names by its id (leftover
 * PlayerEventListener), and the clock an execution configuration carries (leftover ExecutionConfig,
 * which makes no calls on it).
 */
package unnamed;

public final class TimeSource {
    public final int sourceId;

    public TimeSource(int sourceId) {
        this.sourceId = sourceId;
    }
}
