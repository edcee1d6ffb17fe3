/*
 * Chain step that writes one named config value into a SessionBuilder and passes the same builder
 * on.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

final class SessionUpdater implements ChainCallback {
    public final String name;
    public final ConfigValue config;

    public SessionUpdater(String name, ConfigValue config) {
        this.name = name;
        this.config = config;
    }

    @Override
    public final ListenableFuture apply(Object object) {
        SessionBuilder sessionBuilder = (SessionBuilder) object;
        sessionBuilder.setConfig(name, config);
        // The future is already complete, so the next step in the chain gets the mutated builder
        // at once.
        return FutureFactory.immediateFuture(sessionBuilder);
    }
}
