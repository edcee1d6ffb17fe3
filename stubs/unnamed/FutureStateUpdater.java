/*
 * Stand-in for Guava's updater of an aggregate future's shared state, the type of the helper the
 * leftover AggregateFutureState picks once.
 */
package unnamed;

public abstract class FutureStateUpdater {
}
