/*
 * OkHttp request body that writes a fixed ByteString, declaring its byte size as the length and
 * sending no content type.
 */
package unnamed

import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink
import okio.ByteString

class ByteStringRequestBody(@JvmField val content: ByteString) : RequestBody() {
    override fun contentLength(): Long = content.size.toLong()
    override fun contentType(): MediaType? = null
    override fun writeTo(sink: BufferedSink) {
        sink.write(content)
    }
}
