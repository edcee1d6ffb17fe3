/*
 * Abstract future base that holds a volatile set of seen exceptions and a volatile remaining
 * counter. At class load it picks one static FutureStateUpdater for the whole class.
 */
package unnamed;

import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

abstract class AggregateFutureState extends com.google.common.util.concurrent.AbstractFuture {
    public static final LoggerHolder logger = new LoggerHolder(AggregateFutureState.class);
    public static final FutureStateUpdater atomicHelper;

    public volatile Set seenExceptions;

    public volatile int remaining;

    static {
        FutureStateUpdater helper;
        Throwable safeAtomicHelperFailure;
        // The SafeFutureStateUpdater is tried first; if building it throws anything, the
        // synchronized updater is used instead so class loading still succeeds.
        try {
            helper = new SafeFutureStateUpdater();
            safeAtomicHelperFailure = null;
        } catch (Throwable failure) {
            safeAtomicHelperFailure = failure;
            helper = new SynchronizedFutureStateUpdater();
        }
        atomicHelper = helper;
        // The failure is logged at SEVERE only after atomicHelper has been assigned.
        if (safeAtomicHelperFailure != null) {
            LoggerHolder logger = AggregateFutureState.logger;
            Logger recorder = logger.get();
            Level severe = Level.SEVERE;
            recorder.logp(severe, "com.google.common.util.concurrent.AggregateFutureState", "<clinit>",
                    "SafeAtomicHelper is broken!", safeAtomicHelperFailure);
        }
    }

    public AggregateFutureState() {
    }
}
