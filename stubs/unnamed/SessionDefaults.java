// Stand-in for the session defaults (the session logger), used by the leftover
// SessionBundleWriter.
package unnamed;

public final class SessionDefaults {
    public static final Logger2 logger = new Logger2("Session");

    private SessionDefaults() {
    }
}
