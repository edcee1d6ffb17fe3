/*
 * Stand-in for the payload held by the leftover PrioritizedEntry.
 */
package unnamed;

public final class EntryPayload {
}
