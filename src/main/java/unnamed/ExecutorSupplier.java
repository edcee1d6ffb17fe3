/*
 * Provider that, on each get call, reads executorSource.value as an ExecutorService and returns it
 * wrapped in a new ExecutorWrapper; a value of another type fails the cast.
 */
package unnamed;

import java.util.concurrent.ExecutorService;

public final class ExecutorSupplier implements ProviderFactory {
    public final ExecutorHolder executorSource;

    public ExecutorSupplier(ExecutorHolder executorSource) {
        this.executorSource = executorSource;
    }

    @Override
    public Object get() {
        ExecutorService executor = (ExecutorService) executorSource.value;
        return new ExecutorWrapper(executor);
    }
}
