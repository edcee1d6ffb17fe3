/*
 * Runs androidx.collection table setup once, when the object initializes, sized from
 * unloadedCapacity(0). It builds a metadata LongArray that packs eight one-byte slots per Long and
 * marks one slot. It then allocates an object array and a float array of maxIndex entries.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package unnamed

import androidx.collection.EmptyFloatArray
import androidx.collection.EmptyGroup
import androidx.collection.normalizeCapacity
import androidx.collection.unloadedCapacity

object PoolInitializer {

    init {
        var bitBlocks: LongArray = EmptyGroup
        val emptyValues: FloatArray = EmptyFloatArray
        val initialCapacity: Int = unloadedCapacity(0)
        val maxIndex: Int =
            if (initialCapacity > 0) {
                Math.max(7, normalizeCapacity(initialCapacity))
            } else {
                0
            }
        if (maxIndex != 0) {
            // Rounds up to whole longs, with room for one extra group: maxIndex 7 gives (7 + 15)
            // and not 7 = 16, and shifting right by 3 gives 2 longs.
            val blockCount = (maxIndex + 15 and 7.inv()) shr 3
            bitBlocks = LongArray(blockCount)
            bitBlocks.fill(-9187201950435737472L, 0, blockCount)
        }
        // For example, maxIndex 7 falls in block 0 at bit 56, which is the top byte of that Long.
        val blockIndex: Int = maxIndex shr 3
        val bitIndex: Int = (maxIndex and 7) shl 3
        // Marks the slot at maxIndex with a full 0xFF byte
        val mask: Long = 255L shl bitIndex
        bitBlocks[blockIndex] = bitBlocks[blockIndex] and mask.inv() or mask
        arrayOfNulls<Any>(maxIndex)
        FloatArray(maxIndex)
    }
}
