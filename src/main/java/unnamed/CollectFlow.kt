package unnamed

/**
 * Flow whose collection runs [ScopedCollectBlock] inside its own scope.
 */
class CollectFlow : ValueFlow<Any?> {
    override suspend fun collect(collector: Collector<Any?>) {
        // Each collect call builds its own block for that collector, so no block is shared between
        // collections.
        ScopeBuilders.runScoped(ScopedCollectBlock(collector, null))
    }
}
