/*
 * Stand-in for the states a DataStore goes through (datastore-core keeps its own internal), used
 * by the leftover ContinuationFilter, which lets states through until the final one.
 */
package unnamed

abstract class StoreState

/** The state a store ends in; no state follows it. */
class FinalState : StoreState()
