// Stand-in for a kotlinx.coroutines internal (the marker that flows store for "no value yet", kept
// apart from a null value), used by the leftovers LastContinuation and DebounceLambda.
package unnamed

object NullSurrogate {
    @JvmField
    val NULL: Any = object {
        override fun toString(): String = "NULL"
    }
}
