// Stand-in for protobuf-lite's GeneratedMessageLite in the form the leftover ConfigMessage is
// written against: a dispatcher taking the operation's number, and a registry of default instances.
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class GeneratedMessageBase {
    private static final Map<Class<?>, GeneratedMessageBase> defaultInstances = new ConcurrentHashMap<>();

    public abstract Object dispatch(int mode);

    protected static void registerDefaultInstance(Class<?> messageClass, GeneratedMessageBase defaultInstance) {
        defaultInstances.put(messageClass, defaultInstance);
    }
}
