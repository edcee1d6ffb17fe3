/*
 * Stand-in for a library's runtime checks, run by the leftover StubResultHandler; this build has no
 * checks to run.
 */
package unnamed;

public final class RuntimeChecks {
    public static void verify() {
    }
}
