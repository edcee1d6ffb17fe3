/*
 * Stand-in for the switch the leftover CancellationSentinel reads; the sentinels are on unless it is
 * set.
 */
package unnamed;

public final class FeatureFlags {
    public static boolean sentinelsDisabled;
}
