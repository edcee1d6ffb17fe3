/*
 * Stand-in for the unit of the timeout held by the leftover ImmutableSettings.
 */
package unnamed;

public final class TimeoutUnit {
}
