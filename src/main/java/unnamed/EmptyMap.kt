/*
 * Provides a base class whose string form is "{}". Equality holds for the same instance and is
 * false for anything that is not an EmptyMap.
 */
package unnamed

abstract class EmptyMap<K> {

    /**
     * These overrides are final, so subclasses cannot replace equals, hashCode or toString.
     */
    final override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        } else if (other !is EmptyMap<*>) {
            return false
        } else {
            throw NullPointerException()
        }
    }

    final override fun hashCode(): Int {
        throw NullPointerException()
    }

    final override fun toString(): String {
        return "{}"
    }
}
