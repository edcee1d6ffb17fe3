/*
 * Stand-in for the payload of a callback delivered to the leftover ResultListener.
 */
package unnamed;

public final class CallbackPayload {
}
