/*
 * Stand-in for the session a SyncTarget exposes (used by the leftover SyncTarget).
 */
package unnamed;

public final class SyncSession {
}
