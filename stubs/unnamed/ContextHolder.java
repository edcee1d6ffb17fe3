// Stand-in for protobuf-lite's GeneratedMessageLite (the base of a generated message), used by the
// leftovers ConfigMessage2, DelegatingWrapper, WrapperImpl, ProtoWrapper, RequestBuilder and
// KmsAeadKeyFactory. A message answers the operations of DynamicMethodType, registers its default
// instance, and can be copied by its builder before a change.
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class ContextHolder<M, B> implements Cloneable {
    private static final Map<Class<?>, ContextHolder<?, ?>> defaultInstances = new ConcurrentHashMap<>();

    public abstract Object dynamicMethod(DynamicMethodType method, ContextHolder arg);

    protected static void registerDefault(Class<?> messageClass, ContextHolder<?, ?> defaultInstance) {
        defaultInstances.put(messageClass, defaultInstance);
    }

    /** A field-by-field copy, so that a message already built stays as it was. */
    final ContextHolder<M, B> copy() {
        try {
            return (ContextHolder<M, B>) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
