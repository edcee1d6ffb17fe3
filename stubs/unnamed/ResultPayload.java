/*
 * Stand-in for the result delivered to the leftover ResultListener2.
 */
package unnamed;

public final class ResultPayload {
}
