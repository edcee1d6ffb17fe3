// Stand-in for protobuf-lite's GeneratedMessageLite.Builder, whose copyOnWrite() and instance are
// protected there while the leftovers KmsAeadKeyFactory and PackageEventLogger use them from
// outside; the base of the leftover builders DelegatingWrapper, WrapperImpl, ProtoWrapper,
// ChannelHandler and RequestBuilder. It starts from a new instance of the message, changes it in
// place, and copies it first when it was already handed out by build().
package unnamed;

public class WrapperBase<M extends ContextHolder, B extends WrapperBase<M, B>> {
    public M instance;
    private boolean built;

    public WrapperBase(ContextHolder defaultInstance) {
        this.instance = (M) defaultInstance.dynamicMethod(DynamicMethodType.NEW_MUTABLE_INSTANCE, null);
    }

    public final void copyOnWrite() {
        if (built) {
            instance = (M) instance.copy();
            built = false;
        }
    }

    public M build() {
        built = true;
        return instance;
    }
}
