/*
 * Stands in for the kotlin.text functions (CharSequence.contains, String.take) that IntegrityHelper
 * reaches under this name.
 */
package unnamed

object StringUtils {
    @JvmStatic
    fun contains(text: String?, other: String, ignoreCase: Boolean): Boolean =
        text != null && text.contains(other, ignoreCase)

    /** The first [length] characters of [text]. */
    @JvmStatic
    fun truncate(length: Int, text: String): String = text.take(length)
}
