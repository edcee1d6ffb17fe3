/*
 * Supplies the set of extra listeners. The set holds one listener bound to the default executor
 * when the EXTRA_LISTENER_ENABLED flag is true, and is empty otherwise.
 */
package unnamed;

import java.util.Collections;
import java.util.Set;

public final class SetSupplier implements ConfigSource2 {

    public final PackageInfoProvider source;

    public SetSupplier(PackageInfoProvider source) {
        this.source = source;
    }

    @Override
    public final Object get() {
        // The event sink is fetched on every call, so each set returned holds a new listener.
        EventSink obj = (EventSink) source.get();
        TaskExecutor timer = ExecutorDefaults.DEFAULT;
        ConfigSourceChecks.checkNotEmpty(timer);
        // The flag value is cast to Boolean and unboxed, so the registry must hold a Boolean under
        // this key.
        Set<ExecutorBoundListener> validator = ((Boolean) ConfigRegistry.instance.flags.get(ConfigKeys.EXTRA_LISTENER_ENABLED))
                ? Collections.singleton(new ExecutorBoundListener(obj, timer))
                : Collections.emptySet();
        ConfigSourceChecks.checkNotEmpty(validator);
        return validator;
    }
}
