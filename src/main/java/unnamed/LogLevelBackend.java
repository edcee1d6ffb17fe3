package unnamed;

import java.util.Objects;
import java.util.logging.Level;

/* Log context bound to a logger at a given level. */
final class LogLevelBackend extends LevelLogContext implements LoggerBoundApi {

	public final LoggerFacade logger;

	public LogLevelBackend(LoggerFacade logger, Level level) {
		super(level);
		// A null logger fails here rather than at the first log call.
		this.logger = Objects.requireNonNull(logger);
	}

	@Override
	public final LoggerFacade getLogger() {
		return this.logger;
	}

	@Override
	public final LogApi asApi() {
		return this;
	}
}
