// Stand-in for a kotlinx.coroutines marker annotation on a continuation class, used by the
// leftover NoopContinuation.
package unnamed

annotation class ClassMarker
