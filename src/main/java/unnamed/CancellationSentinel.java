/*
 * Holds two shared sentinel instances, created once at class initialization and both with a null
 * cause; if FeatureFlags.sentinelsDisabled is set at that time, both fields stay null instead.
 */
package unnamed;

import java.util.concurrent.CancellationException;

final class CancellationSentinel {
    public static CancellationSentinel CANCELLED;
    public static CancellationSentinel CANCELLED_NO_STACK;
    /**
     * Exception given to the constructor; null in both shared instances.
     */
    public final Throwable cause;

    static {
        CancellationSentinel cancelled;
        CancellationSentinel noStack;

        if (FeatureFlags.sentinelsDisabled) {
            cancelled = null;
            noStack = null;
        } else {
            cancelled = new CancellationSentinel(null);
            noStack = new CancellationSentinel(null);
        }

        CANCELLED = cancelled;
        CANCELLED_NO_STACK = noStack;
    }

    public CancellationSentinel(CancellationException cause) {
        this.cause = cause;
    }
}
