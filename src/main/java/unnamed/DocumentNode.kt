package unnamed

/**
 * Exposes the root element and the format settings it was read with.
 */
interface DocumentNode : ValueReader, StructureReader {
    val root: DocumentElement
    val settings: DocumentFormat

    class Holder
}
