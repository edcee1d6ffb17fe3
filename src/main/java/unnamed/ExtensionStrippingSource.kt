/*
 * Passes upstream bytes through unchanged, except for the three bytes that follow a fixed
 * four-byte pattern. read fills a private lookahead buffer through require, copies each match and
 * everything before it to the sink, and then inspects the bytes after the match before it scans
 * on.
 */
package unnamed

import java.io.IOException
import okio.Buffer
import okio.ByteString.Companion.decodeHex
import okio.ForwardingSource
import okio.Source

internal class ExtensionStrippingSource (segments: Source) : ForwardingSource(segments) {

    private val buffer = Buffer()

    @Throws(IOException::class)
    override fun read(sink: Buffer, byteCount: Long): Long {
        // Tops the lookahead up to byteCount and ignores a short fill, so an empty buffer
        // afterwards means upstream is exhausted.
        require(byteCount)
        if (buffer.size == 0L) {
            return if (byteCount == 0L) 0L else -1L
        }

        var read = 0L

        while (true) {
            var index = -1L

            // Jumps to each hit of the first pattern byte and moves past it unless all four
            // pattern bytes match there.
            while (buffer.indexOf(pattern[0], index + 1, Long.MAX_VALUE).also { index = it } != -1L && (!require(pattern.size.toLong()) || !buffer.rangeEquals(index, pattern, 0, pattern.size))) {
                // intentional continue
            }

            if (index == -1L) {
                if (read < byteCount) {
                    buffer.read(sink, byteCount - read).also { read += if (it < 0) 0L else it }
                }

                if (read == 0L) {
                    return -1L
                }

                return read
            }

            // index + 4 bytes covers the bytes before the match plus the match itself.
            buffer.read(sink, index + 4).also { read += if (it < 0) 0L else it }

            if (!require(5)) {
                continue
            }

            if (buffer[4] == 0.toByte()) {
                // Example: byte 1 = 0x01 and byte 2 = 0x00 give a value of 1, so those three bytes
                // are rewritten.
                val blockSize = ((buffer[2].toInt() and 0xff) shl 8) or (buffer[1].toInt() and 0xff)

                if (blockSize < 2) {
                    // Rewrite a little-endian value below 2 to 10
                    sink.writeByte(buffer[0].toInt())
                    sink.writeByte(10)
                    sink.writeByte(0)

                    buffer.skip(3)
                }
            }
        }
    }

    @Throws(IOException::class)
    private fun require(byteCount: Long): Boolean {
        while (buffer.size < byteCount) {
            val remaining = byteCount - buffer.size
            // A short read or an upstream -1 ends the fill with false.
            if (super.read(buffer, remaining) != remaining) {
                return false
            }
        }
        return true
    }

    companion object {

        private val pattern = "0021F904".decodeHex()
    }
}
