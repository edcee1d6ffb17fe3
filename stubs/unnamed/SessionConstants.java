// Stand-in for the writer of a session's values, used by the leftover SessionBundleWriter.
package unnamed;

public interface SessionConstants {
    void setSessionToken(String token);
}
