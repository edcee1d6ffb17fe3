/*
 * Stand-in for Coil's packing of two ints into one long, used by the leftover ScaleMath: the first
 * int is the high half, the second the low half.
 */
package unnamed

object PackedInts {
    @JvmStatic
    fun pack(first: Int, second: Int): Long = (first.toLong() shl 32) or (second.toLong() and 0xFFFFFFFFL)
}
