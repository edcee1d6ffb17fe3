/*
 * Stand-in for a library's sync endpoint interface, extended by the leftover SyncTarget.
 */
package unnamed;

public interface SyncEndpoint {
}
