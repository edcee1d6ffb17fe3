/*
 * Rejects a radix outside 2 to 36 through require, which throws IllegalArgumentException.
 */
package unnamed

internal object RadixChecks : RadixChecksBase() {
    @JvmStatic
    fun checkRadix(radix: Int) {
        require(radix in 2..36) { "radix $radix was not in valid range ${IntRange(2, 36)}" }
    }
}
