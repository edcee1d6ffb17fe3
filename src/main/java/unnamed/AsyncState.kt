package unnamed

/**
 * Sealed, so a when over Idle and Running is exhaustive.
 */
sealed class AsyncState<T> {
    class Idle<T> : AsyncState<T>()
    class Running<T>(
        val body: suspend (T) -> T,
        val scope: ScopeHandle,
        val flow: Indexed,
        val context: CallContext
    ) : AsyncState<T>()
}
