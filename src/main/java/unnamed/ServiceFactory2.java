/*
 * Builds a new ContextService on each get call, so nothing is cached. The Context comes from
 * contextProvider, the ServiceConfig from configProvider's current value, and the Executor from
 * executorProvider, each read at call time.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;

public final class ServiceFactory2 implements ConfigSource2 {

    public final PackageInfoProvider contextProvider;
    public final ExecutorHolder configProvider;
    public final ContextSupplier executorProvider;

    public ServiceFactory2(PackageInfoProvider contextProvider, ExecutorHolder configProvider, ContextSupplier executorProvider) {
        this.contextProvider = contextProvider;
        this.configProvider = configProvider;
        this.executorProvider = executorProvider;
    }


    @Override
    public final Object get() {
        return new ContextService((Context) this.contextProvider.get(), (ServiceConfig) this.configProvider.value, (Executor) this.executorProvider.get());
    }
}
