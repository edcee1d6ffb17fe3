/*
 * Stand-in for Guava's lock-based FutureStateUpdater, the fallback of the leftover
 * AggregateFutureState.
 */
package unnamed;

public final class SynchronizedFutureStateUpdater extends FutureStateUpdater {
}
