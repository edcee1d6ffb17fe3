// Stand-in for a kotlinx.serialization internal (the descriptor of a list-like collection: it holds
// the descriptor of the element type, and each collection names itself), used by the leftover
// ArrayListSerializer.
package unnamed

import kotlinx.serialization.descriptors.SerialDescriptor

abstract class ListDescriptorBase(@JvmField val elementDescriptor: SerialDescriptor) {
    abstract val serialName: String
}
