/*
 * Stand-in for Okio's internal buffer search helpers, used by the leftover ByteSearch: find gives
 * the first index in [fromIndex, toIndex) where the first bytesSize bytes of a sequence lie in the
 * buffer, or -1; matchesAt tells whether the first byteCount bytes of a sequence lie at offset.
 */
package unnamed

import okio.Buffer

object BufferScan {
    @JvmStatic
    fun find(buffer: Buffer, bytes: ByteSequence, fromIndex: Long, toIndex: Long, bytesSize: Int): Long =
        buffer.indexOf(bytes.bytes.substring(0, bytesSize), fromIndex, toIndex)
}

fun Buffer.matchesAt(offset: Long, bytes: ByteSequence, byteCount: Int): Boolean =
    rangeEquals(offset, bytes.bytes, 0, byteCount)
