/*
 * Holds a value as its string form together with a flag, and bases equality and hashing on both.
 * toString passes the text through StringQuoter.appendQuoted when the flag is set and returns it
 * bare otherwise.
 */
package unnamed

import kotlinx.serialization.descriptors.SerialDescriptor

@Optalk
internal class ValueWrapper(
    value: Any,
    val flag: Boolean,
    private val type: SerialDescriptor? = null,
) : BaseValue() {
    init {
        // A null descriptor passes; a non-inline descriptor makes require throw
        // IllegalArgumentException.
        val isProperType = type == null || type.isInline
        require(value = isProperType)
    }

    /**
     * The value is turned into a string once, when the object is built.
     */
    private val value = value.toString()

    override fun isFlagged(): Boolean {
        return flag
    }

    override fun asString(): String {
        return value
    }

    override fun hashCode(): Int {
        var result = flag.hashCode()
        result = 31 * result + value.hashCode()

        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other == null || ValueWrapper::class.java != other.javaClass) {
            return false
        }

        other as ValueWrapper

        return (flag == other.flag) && (value == other.value)
    }

    override fun toString(): String {
        if (flag) {
            val sb = StringBuilder()
            StringQuoter.appendQuoted(sb = sb, value = value)
            return sb.toString()
        }

        return value
    }
}
