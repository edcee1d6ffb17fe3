/*
 * Holds the shared state of an abstract component that implements both y0 and z0. That state is
 * the current SampleSource, a three-value state and a flag that marks the stream as final. B,
 * start, stop and e move state among 0, 1 and 2, and each first hands the state it expects as a
 * condition to n0.s. n, w, l and e set, clear or rely on the final flag, while most other
 * overrides return fixed values. Every method shown is final, so subclasses inherit this behaviour
 * unchanged.
 */
package unnamed;

public abstract class BaseRendererState implements androidx.media3.exoplayer.y0, androidx.media3.exoplayer.z0 {
    /**
     * Stored by l, reset to null by e, and returned as is by D.
     */
    public SampleSource stream;
    // 0 = disabled, 1 = enabled, 2 = started
    public int state;
    /**
     * Set by n, reported by s, and cleared by w and e; l passes its negation to n0.s before
     * storing a new stream.
     */
    public boolean streamIsFinal;

    @Override
    public final void q(int messageType, Object message) {
    }

    @Override
    public final boolean s() {
        return this.streamIsFinal;
    }

    @Override
    public final boolean d() {
        return true;
    }

    @Override
    public final boolean isReady() {
        return true;
    }

    @Override
    public final boolean j() {
        return true;
    }

    @Override
    public final void n() {
        this.streamIsFinal = true;
    }

    @Override
    public final void r() {
    }

    @Override
    public final void x(int positionUs, PlayerHandle player, ClockSource clock) {
    }

    @Override
    public final void start() {
        com.google.common.base.n0.s(this.state == 1);
        this.state = 2;
    }

    @Override
    public final void stop() {
        com.google.common.base.n0.s(this.state == 2);
        this.state = 1;
    }

    @Override
    public final void B(RendererSetup configuration, TrackFormat[] formats, SampleSource stream, boolean joining, boolean mayRenderStartOfStream, long startPositionUs, long offsetUs, androidx.media3.exoplayer.source.v.b mediaPeriodId) {
        // Moves state from 0 to 1, then delegates stream storage to l, so the final-flag condition
        // in l also applies on this path.
        com.google.common.base.n0.s(this.state == 0);
        this.state = 1;
        l(formats, stream, startPositionUs, offsetUs, mediaPeriodId);
    }

    @Override
    public final int C() {
        return 0;
    }

    @Override
    public final SampleSource D() {
        return this.stream;
    }

    @Override
    public final long E() {
        return Long.MIN_VALUE;
    }

    @Override
    public final MediaClockSource F() {
        return null;
    }

    @Override
    public final int a(TrackFormat format) {
        return androidx.media3.exoplayer.z0.o(0, 0, 0, 0);
    }

    @Override
    public final void e() {
        // Reverses B by going from enabled back to disabled and dropping both the stream and the
        // final flag, so a later B starts from a fresh state.
        com.google.common.base.n0.s(this.state == 1);
        this.state = 0;
        this.stream = null;
        this.streamIsFinal = false;
    }

    @Override
    public final int f() {
        return -2;
    }

    @Override
    public final int getState() {
        return this.state;
    }

    @Override
    public final void l(TrackFormat[] formats, SampleSource stream, long startPositionUs, long offsetUs, androidx.media3.exoplayer.source.v.b mediaPeriodId) {
        // Ties replacing the stream to the flag that n sets and w and e clear, by handing
        // !streamIsFinal to n0.s first.
        com.google.common.base.n0.s(!this.streamIsFinal);
        this.stream = stream;
    }

    @Override
    public final void reset() {
        com.google.common.base.n0.s(this.state == 0);
    }

    /**
     * The object implements both interfaces, so it returns itself as the z0 view.
     */
    @Override
    public final androidx.media3.exoplayer.z0 y() {
        return this;
    }

    @Override
    public final void u(PlaybackSettings playbackParameters) {
    }

    @Override
    public final void w(long positionUs, boolean orderedStreamBoundaries) {
        this.streamIsFinal = false;
    }
}
