package unnamed

import java.io.Serializable

/**
 * A triple of values.
 */
@ValueTuple
public data class Triple<out A, out B, out C>(
    /** The first value of the triple. */
    @JvmField public val a: A,
    /** The second value of the triple. */
    @JvmField public val b: B,
    /** The third value of the triple. */
    @JvmField public val c: C,
) : Serializable {
    /**
     * Prints as "(1, x, true)". Serializable only if all three values are.
     */
    override fun toString(): String = "($a, $b, $c)"
}
