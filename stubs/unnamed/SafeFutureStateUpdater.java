/*
 * Stand-in for Guava's field-updater based FutureStateUpdater, tried first by the leftover
 * AggregateFutureState: making it builds the field updaters of AggregateFutureState's seenExceptions
 * and remaining fields, which is what can fail.
 */
package unnamed;

import java.util.Set;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class SafeFutureStateUpdater extends FutureStateUpdater {
    public final AtomicReferenceFieldUpdater<AggregateFutureState, Set> seenExceptionsUpdater;
    public final AtomicIntegerFieldUpdater<AggregateFutureState> remainingUpdater;

    public SafeFutureStateUpdater() {
        this.seenExceptionsUpdater =
                AtomicReferenceFieldUpdater.newUpdater(AggregateFutureState.class, Set.class, "seenExceptions");
        this.remainingUpdater = AtomicIntegerFieldUpdater.newUpdater(AggregateFutureState.class, "remaining");
    }
}
