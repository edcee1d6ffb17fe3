/*
 * Stand-in for Okio's internal range check, used by the leftover ByteSearch: a range of byteCount
 * from offset must lie within size.
 */
package unnamed

object Bounds {
    @JvmStatic
    fun checkRange(size: Long, offset: Long, byteCount: Long) {
        if (offset or byteCount < 0 || offset > size || size - offset < byteCount) {
            throw ArrayIndexOutOfBoundsException("size=$size offset=$offset byteCount=$byteCount")
        }
    }
}
