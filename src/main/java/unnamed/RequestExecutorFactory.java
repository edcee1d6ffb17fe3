/*
 * Builds a new RequestExecutor on each get(), pairing a RequestHandler over the config's settings
 * with an Executor fetched from the supplier at that moment.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class RequestExecutorFactory implements ConfigSource2 {
    public final RequestConfig config;
    public final ContextSupplier executorSupplier;

    public RequestExecutorFactory(RequestConfig config, PackageInfoProvider packageInfoProvider) {
        this.config = config;
        this.executorSupplier = packageInfoProvider;
    }

    @Override
    public final Object get() {
        Executor executor = (Executor)this.executorSupplier.get();
        return new RequestExecutor(new RequestHandler(this.config.settings), executor);
    }
}
