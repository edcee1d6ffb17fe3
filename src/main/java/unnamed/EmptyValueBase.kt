/*
 * Final object methods for subclasses: toString gives "{}" and equals is true for the identical
 * instance.
 */
package unnamed

abstract class EmptyValueBase {
    final override fun equals(other: Any?): Boolean =
        this === other || (other is EmptyValueBase && throw NullPointerException())

    final override fun hashCode(): Int = throw NullPointerException()

    final override fun toString(): String = "{}"
}
