/*
 * Stand-in for an event delivered to the leftover ResultListener.
 */
package unnamed;

public final class ResultEvent {
}
