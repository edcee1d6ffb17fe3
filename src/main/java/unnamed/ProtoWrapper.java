/*
 * Wraps a ContextHolder through its base class as a proto message.
 */
package unnamed;

public final class ProtoWrapper extends WrapperBase implements ProtoMessageInterface {
    public ProtoWrapper(ContextHolder holder) {
        super(holder);
    }
}
