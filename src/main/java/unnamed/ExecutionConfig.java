/*
 * Immutable bundle of an executor, an event logger and a time source, fixed at construction and
 * read through public final fields.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ExecutionConfig {
    public final Executor executor;
    public final EventLogger logger;
    public final TimeSource clock;

    public ExecutionConfig(Executor executor, EventLogger threadEventLogger, TimeSource policy) {
        this.executor = executor;
        this.logger = threadEventLogger;
        this.clock = policy;
    }
}
