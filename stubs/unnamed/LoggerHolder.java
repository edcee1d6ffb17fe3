/*
 * Stand-in for Guava's lazily made logger holder, used by the leftover AggregateFutureState: it
 * holds a class and makes that class's java.util.logging Logger on first use.
 */
package unnamed;

import java.util.logging.Logger;

public final class LoggerHolder {
    private final String name;
    private volatile Logger logger;

    public LoggerHolder(Class<?> owner) {
        this.name = owner.getName();
    }

    public Logger get() {
        Logger current = logger;
        if (current == null) {
            current = Logger.getLogger(name);
            logger = current;
        }
        return current;
    }
}
