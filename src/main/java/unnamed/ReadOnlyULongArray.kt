/*
 * Exposes a LongArray as a read-only collection of ULong by reinterpreting each stored 64-bit
 * pattern as unsigned, wrapping the array rather than copying it. Membership checks compare raw
 * bit patterns. Iteration goes through ElementIterator, which walks the same array using a public
 * index field.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import java.util.Arrays

@UnsignedType
@ExperimentalApi
@InlineValue
@InternalApi
class ReadOnlyULongArray(@JvmField val storage: LongArray) : Collection<ULong> {
    override val size: Int get() = storage.size

    override fun isEmpty(): Boolean = storage.size == 0

    override fun contains(element: ULong): Boolean {
        // Compares the raw bits, so ULong.MAX_VALUE matches a stored -1L.
        return storage.contains(element.data)
    }

    override fun containsAll(elements: Collection<ULong>): Boolean =
        (elements as Collection<*>).all { it is ULong && storage.contains(it.data) }

    override fun iterator(): Iterator<ULong> = ElementIterator(storage)

    // Equality is by array identity, as for the wrapped storage
    override fun equals(other: Any?): Boolean = other is ReadOnlyULongArray && storage == other.storage

    override fun hashCode(): Int = Arrays.hashCode(storage)

    override fun toString(): String = "ULongArray(storage=" + Arrays.toString(storage) + ")"

    class ElementIterator(@JvmField val storage: LongArray) : Iterator<ULong> {
        @JvmField
        var index = 0

        override fun hasNext(): Boolean = index < storage.size

        override fun next(): ULong {
            val index = index
            if (index < storage.size) {
                this.index++
                return ULong(storage[index])
            } else {
                // Past the end, the exception message is the failing index, for example "3" for a
                // three-element array.
                throw NoSuchElementException(index.toString())
                throw NoSuchElementException()
            }
        }
    }
}
