/*
 * Stand-in for Okio's buffered source (its RealBufferedSource is internal to Okio), searched by the
 * leftover ByteSearch: it holds the upstream source, the buffer read from it and whether it is
 * closed.
 */
package unnamed

import okio.Buffer
import okio.Source

class SourceReader(val upstream: Source) {
    val buffer = Buffer()
    var closed = false
}
