package unnamed;

/**
 * Concrete wrapper that passes its context holder unchanged to WrapperBase and adds nothing else.
 */
public final class WrapperImpl extends WrapperBase implements ProtoMessageInterface {
    public WrapperImpl(ContextHolder contextHolder) {
        super(contextHolder);
    }
}
