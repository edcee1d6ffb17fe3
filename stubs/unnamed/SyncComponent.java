/*
 * Stand-in for a library's sync component interface, extended by the leftover SyncTarget.
 */
package unnamed;

public interface SyncComponent {
}
