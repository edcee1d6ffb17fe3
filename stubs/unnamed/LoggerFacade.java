// Stand-in for Flogger's FluentLogger (the logger a log context belongs to), held by the leftover
// LogLevelBackend; it wraps a java.util.logging logger.
package unnamed;

import java.util.logging.Logger;

public class LoggerFacade {
    public final Logger logger;

    public LoggerFacade(Logger logger) {
        this.logger = logger;
    }
}
