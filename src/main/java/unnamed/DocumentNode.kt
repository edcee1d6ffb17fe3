/*
 * A decoder over a JSON element that also exposes that element and its document format settings.
 */
package unnamed

import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.json.JsonElement

interface DocumentNode : Decoder, CompositeDecoder {
    val root: JsonElement
    val settings: DocumentFormat

    class Holder
}
