/*
 * A mutable holder of position, speed and duration. The no-argument constructor fills the extreme
 * values below, while the int constructor leaves Java's default of 0 in every field.
 */
package unnamed;

public final class PlaybackTiming {
    public long positionUs;

    public float playbackSpeed;

    public long durationUs;

    public PlaybackTiming() {
        // Initial values are Long.MIN_VALUE + 1 and -Float.MAX_VALUE
        this.positionUs = -9223372036854775807L;
        this.playbackSpeed = -3.4028235E38F;
        this.durationUs = -9223372036854775807L;
    }

    public PlaybackTiming(int i) {}
}
