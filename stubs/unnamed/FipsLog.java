// Stand-in for Tink's logging of an algorithm refused under FIPS, used by the leftover
// EcdsaSignerFactory.
package unnamed;

import java.util.logging.Logger;

public final class FipsLog {
    private static final Logger logger = Logger.getLogger(FipsLog.class.getName());

    private FipsLog() {}

    public static void error(String message) {
        logger.severe(message);
    }
}
