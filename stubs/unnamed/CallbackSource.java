/*
 * Stand-in for the source of a callback delivered to the leftover ResultListener.
 */
package unnamed;

public final class CallbackSource {
}
