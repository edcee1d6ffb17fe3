package unnamed

import kotlinx.serialization.encoding.CompositeDecoder as StructureReader
import kotlinx.serialization.encoding.Decoder as ValueReader
import kotlinx.serialization.json.JsonElement as DocumentElement

/**
 * Exposes the root element and the format settings it was read with.
 */
interface DocumentNode : ValueReader, StructureReader {
    val root: DocumentElement
    val settings: DocumentFormat

    class Holder
}
