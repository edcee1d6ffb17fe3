package unnamed

/**
 * Searches a buffered source for a byte sequence, reading more data into its buffer as needed.
 */
@InternalMarker
object ByteSearch {
    /**
     * Returns the index at which the first [bytesSize] bytes of [bytes] are found in [source],
     * or -1 if they are not found.
     *
     * @param fromIndex the index to start the search from (inclusive).
     * @param toIndex the ending index of the search. If the search goes beyond [toIndex] the
     *   method returns -1.
     */
    @JvmStatic
    fun indexOfBytes(source: SourceReader, bytes: ByteSequence, bytesSize: Int, fromIndex: Long, toIndex: Long): Long {
        var fromIndex = fromIndex
        val currentBytes = source.buffer
        val byteArraySize = bytes.length().toLong()
        val byteCount = bytesSize.toLong()
        // bytesSize must lie within the length of bytes; only that prefix is matched.
        Bounds.checkRange(byteArraySize, 0, byteCount)
        if (!source.closed) {
            while (true) {
                val found = BufferScan.find(currentBytes, bytes, fromIndex, toIndex, bytesSize)
                if (found != -1L) {
                    return found
                }
                val prevBuffSize = currentBytes.size
                // Index from which a match could still start once more data has been read.
                val overlappedBytesSize = prevBuffSize - byteCount + 1L
                // No match can start before toIndex, so reading more data cannot help.
                if (overlappedBytesSize >= toIndex) {
                    return -1L
                }
                // The buffer already reaches toIndex: check whether a match could end at its tail.
                if (prevBuffSize >= toIndex) {
                    // Shortest tail overlap that still ends inside toIndex; e.g. buffer 10,
                    // toIndex 8 gives 3.
                    val overlappedFirstBytesIndex = Math.max(1L, prevBuffSize - toIndex + 1L).toInt()
                    // Longest prefix of bytes that could sit at the buffer tail, limited by the
                    // bytes after fromIndex.
                    var i = Math.min(byteCount, currentBytes.size - fromIndex + 1L).toInt() - 1
                    if (overlappedFirstBytesIndex > i) {
                        return -1L
                    }
                    // Tries overlaps from longest to shortest; any partial tail match means more
                    // data is worth reading.
                    while (!currentBytes.matchesAt(currentBytes.size - i, bytes, i)) {
                        if (i == overlappedFirstBytesIndex) {
                            return -1L
                        }
                        i--
                    }
                }
                // Reads up to 8192 more bytes; -1 means the upstream is exhausted.
                if (source.upstream.read(currentBytes, 8192L) == -1L) {
                    break
                }
                // Skips positions already ruled out; e.g. buffer 100, four bytes sought resumes at
                // 97.
                fromIndex = Math.max(fromIndex, overlappedBytesSize)
            }
            return -1L
        }
        // Searching a closed source is an error.
        CoroutineErrors.illegalState("closed")
        return 0L
    }
}
