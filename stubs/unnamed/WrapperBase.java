// Stand-in for a protobuf-lite message builder with the members a shrinker made public (the message
// being built, copy-on-write before a change, build), used by the leftover PackageEventLogger.
package unnamed;

public abstract class WrapperBase<M> {
    public M instance;
    private boolean built;

    protected WrapperBase(M instance) {
        this.instance = instance;
    }

    /** Returns a copy of message that can be changed without changing message. */
    protected abstract M copy(M message);

    /** Makes instance safe to change: a message already handed out by build is copied first. */
    public final void copyOnWrite() {
        if (built) {
            instance = copy(instance);
            built = false;
        }
    }

    public final M build() {
        built = true;
        return instance;
    }
}
