/*
 * Read-only side of an open-addressing hash table that keeps keys and values in parallel slot
 * arrays, plus one control byte per slot packed eight to a long in control. Lookups hash the key
 * and split it into a seven-bit tag and a start slot. They then scan eight control bytes at a time
 * for tag matches before comparing keys. equals, hashCode and toString walk the control words
 * directly and treat a byte below 128 as an occupied slot. Nothing here writes the arrays, mask or
 * size, and the lateinit arrays throw until they are assigned.
 */
package unnamed

/*
* Hash table
*/

internal abstract class OpenHashMap<K, out V> {
    /**
     * Slot s has its byte at position s and 7 of word s shr 3; lookups also read word + 1, so the
     * array must extend one word past the word of the highest slot.
     */
    lateinit var control: LongArray
    /**
     * Parallel to values: slot i holds its key in keys[i] and its value in values[i].
     */
    lateinit var keys: Array<Any?>
    lateinit var values: Array<Any?>
    /**
     * Wraps every probed position, so slot indexes stay within 0..mask.
     */
    @JvmField
    var mask = 0
    /**
     * Entry count; equals compares it first, and toString uses it to decide where separators go.
     */
    @JvmField
    var size = 0

    fun containsKey(key: Any?): Boolean {
        // A null key hashes as 0; the multiply and the shift-xor mix the bits before the tag and
        // start slot are split off.
        val hash = (key?.hashCode() ?: 0) * -862048943
        val spread = hash xor (hash shl 16)
        val tag = spread and 0x7f
        val mask = this.mask
        // The start slot uses the bits above the seven tag bits.
        var probe = (spread ushr 7) and mask
        var step = 0
        while (true) {
            val controlA = control
            val word = probe shr 3
            val shift = (probe and 7) shl 3
            // Reads eight consecutive control bytes starting at slot probe, even across a word
            // boundary. For probe 13 the word is 1 and the shift is 40, so three bytes come from
            // the top of word 1 and five from the bottom of word 2. At shift 0 a JVM shl 64 acts
            // as shl 0, so the sign-mask term zeroes that half.
            val group = (controlA[word] ushr shift) or
                ((controlA[word + 1] shl (64 - shift)) and (-shift.toLong() shr 63))
            // Each set bit in candidates marks a group byte that may equal the tag; false hits are
            // dropped by the key comparison.
            val match = tag * 72340172838076673L xor group
            var candidates = match.inv() and (match - 72340172838076673L) and -0x7f7f7f7f7f7f7f80L
            while (candidates != 0L) {
                val index = ((candidates.countTrailingZeroBits() shr 3) + probe) and mask
                if (keys[index] == key) return true
                // Clears the lowest set bit to move on to the next candidate.
                candidates = candidates and (candidates - 1L)
            }
            // An empty slot in the group ends the probe sequence
            if ((group and (group.inv() shl 6) and -0x7f7f7f7f7f7f7f80L) != 0L) return false
            // Offsets grow by 8, then 16, then 24, so successive groups start 8, 24 and 48 slots
            // past the first.
            step += 8
            probe = (probe + step) and mask
        }
    }

    @Suppress("UNCHECKED_CAST")
    operator fun get(key: Any?): V? {
        val hash = (key?.hashCode() ?: 0) * -862048943
        val spread = hash xor (hash shl 16)
        val tag = spread and 0x7f
        val mask = this.mask
        var probe = (spread ushr 7) and mask
        var step = 0
        while (true) {
            val controlA = control
            val word = probe shr 3
            val shift = (probe and 7) shl 3
            val group = (controlA[word] ushr shift) or
                ((controlA[word + 1] shl (64 - shift)) and (-shift.toLong() shr 63))
            val match = tag * 72340172838076673L xor group
            var candidates = match.inv() and (match - 72340172838076673L) and -0x7f7f7f7f7f7f7f80L
            while (candidates != 0L) {
                val index = ((candidates.countTrailingZeroBits() shr 3) + probe) and mask
                if (keys[index] == key) return values[index] as? V
                candidates = candidates and (candidates - 1L)
            }
            // An empty slot in the group ends the probe sequence
            if ((group and (group.inv() shl 6) and -0x7f7f7f7f7f7f7f80L) != 0L) return null
            step += 8
            probe = (probe + step) and mask
        }
    }

    fun isEmpty() = size == 0

    /**
     * Two maps are equal when they have the same size and each entry here has an equal value
     * there. A null value must also appear as a key in the other map, which get alone cannot show.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is OpenHashMap<*, *>) return false
        if (other.size != size) return false
        val keysA = keys
        val valuesA = values
        val controlA = control
        var i = controlA.size - 2
        if (i >= 0) {
            for (block in 0..i) {
                var controls = controlA[block]
                // Skips a word whose eight bytes are all 128 or above, because none of its slots
                // is occupied.
                if ((controls.inv() shl 7) and controls and -0x7f7f7f7f7f7f7f80 == -0x7f7f7f7f7f7f7f80) continue
                var slot = 0
                // inv of block - i equals i - block - 1, which is negative only on the last word.
                // So n is 7 there and 8 elsewhere; for i = 3, blocks 0 to 2 check 8 slots and
                // block 3 checks 7. The final long of control is never scanned.
                val n = 8 - (block - i).inv().ushr(31)
                while (slot < n) {
                    if ((controls and 0xFF) < 128) {
                        val index = (block shl 3) + slot
                        val key = keysA[index]
                        val value = valuesA[index]
                        if (value == null) {
                            if (other[key] != null || !other.containsKey(key)) return false
                        } else {
                            if (value != other[key]) return false
                        }
                    }
                    // Moves the next slot's byte into the low eight bits.
                    controls = controls shr 8
                    slot++
                }
                if (n != 8) break
            }
        }
        return true
    }

    /**
     * Sums key hash xor value hash over the occupied slots, with nulls counting as 0, so slot
     * order does not change the result.
     */
    override fun hashCode(): Int {
        val keysA = keys
        val valuesA = values
        val controlA = control
        var i = controlA.size - 2
        var hashCode = 0
        if (i < 0) return 0
        for (block in 0..i) {
            var controls = controlA[block]
            if ((controls.inv() shl 7) and controls and -0x7f7f7f7f7f7f7f80 == -0x7f7f7f7f7f7f7f80) continue
            var slot = 0
            val n = 8 - (block - i).inv().ushr(31)
            while (slot < n) {
                if ((controls and 0xFF) < 128) {
                    val index = (block shl 3) + slot
                    val key = keysA[index]
                    val value = valuesA[index]
                    hashCode += (key?.hashCode() ?: 0) xor (value?.hashCode() ?: 0)
                }
                controls = controls shr 8
                slot++
            }
            if (n != 8) break
        }
        return hashCode
    }

    /**
     * Writes the entries as {k=v, ...} in slot order; a key or value that is this map prints as
     * (this), so printing never recurses into itself.
     */
    override fun toString(): String {
        if (isEmpty()) return "{}"
        val stringBuilder = StringBuilder("{")
        val keysA = keys
        val valuesA = values
        val controlA = control
        var i = controlA.size - 2
        var w = 0
        if (i < 0) return stringBuilder.append('}').toString()
        for (block in 0..i) {
            var controls = controlA[block]
            if ((controls.inv() shl 7) and controls and -0x7f7f7f7f7f7f7f80 == -0x7f7f7f7f7f7f7f80) continue
            var slot = 0
            val n = 8 - (block - i).inv().ushr(31)
            while (slot < n) {
                if ((controls and 0xFF) < 128) {
                    val index = (block shl 3) + slot
                    var key: Any? = keysA[index]
                    var value: Any? = valuesA[index]
                    if (key === this) key = "(this)"
                    stringBuilder.append(key)
                    stringBuilder.append('=')
                    if (value === this) value = "(this)"
                    stringBuilder.append(value)
                    // A separator is added only while fewer than size entries have been written,
                    // so none follows the last entry.
                    if (++w < size) stringBuilder.append(", ")
                }
                controls = controls shr 8
                slot++
            }
            if (n != 8) break
        }
        stringBuilder.append('}')
        return stringBuilder.toString()
    }
}
