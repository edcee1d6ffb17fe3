// Stand-in for a kotlinx.coroutines marker annotation on a generated continuation class, used by
// the leftover CollectLatestContinuation.
package unnamed

annotation class CoroutineMarker
