// Stand-in for Flogger's LogContext (one log statement at a level, bound to its logger and API),
// the base of the leftover LogLevelBackend.
package unnamed;

import java.util.logging.Level;

public abstract class LevelLogContext implements LogApi {
    public final Level level;

    protected LevelLogContext(Level level) {
        this.level = level;
    }

    public abstract LoggerFacade getLogger();

    public abstract LogApi asApi();
}
