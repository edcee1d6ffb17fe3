package unnamed

/**
 * Lets a state through only while it is not final.
 */
internal val continuationFilter: suspend (StoreState) -> Boolean = { state ->
    state !is FinalState
}
