package unnamed

import okhttp3.MediaType as AddressEndpoint
import okhttp3.RequestBody as HttpBody
import okio.BufferedSink as ByteSink
import okio.ByteString as Bytes

class ByteStringRequestBody(@JvmField val content: Bytes) : HttpBody() {
    /**
     * The exact byte count, so the body length is known before writing.
     */
    override fun contentLength(): Long = content.size.toLong()
    /**
     * No content type is declared by this body.
     */
    override fun contentType(): AddressEndpoint? = null
    override fun writeTo(sink: ByteSink) {
        sink.write(content)
    }
}
