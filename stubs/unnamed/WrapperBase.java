// Stand-in for protobuf-lite's GeneratedMessageLite.Builder, whose copyOnWrite() and instance are
// protected there while the leftovers KmsAeadKeyFactory and PackageEventLogger use them from
// outside; the base of the leftover builders DelegatingWrapper, WrapperImpl, ProtoWrapper,
// ChannelHandler and RequestBuilder. It starts from a new instance of the message (or
// the one given), changes it in place, and copies it first when it was already handed out by build().
package unnamed;

public class WrapperBase<M, B extends WrapperBase<M, B>> {
    public M instance;
    private boolean built;

    public WrapperBase(ContextHolder defaultInstance) {
        this.instance = (M) defaultInstance.dynamicMethod(DynamicMethodType.NEW_MUTABLE_INSTANCE, null);
    }

    protected WrapperBase(M instance) {
        this.instance = instance;
    }

    /** Returns a copy of message that can be changed without changing message. */
    protected M copy(M message) {
        return (M) ((ContextHolder) message).copy();
    }

    /** Makes instance safe to change: a message already handed out by build is copied first. */
    public final void copyOnWrite() {
        if (built) {
            instance = copy(instance);
            built = false;
        }
    }

    public M build() {
        built = true;
        return instance;
    }
}
