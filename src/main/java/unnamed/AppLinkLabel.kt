/*
 * Formats the label as Applink or Unclassified, with any label in parentheses, such as
 * Applink(home).
 */
package unnamed

class AppLinkLabel(
    public val label: String?,
    public val applink: Boolean
) {
    class Kind

    class Tag

    override fun toString(): String {
        val base = if (applink) {
            "Applink"
        } else {
            "Unclassified"
        }

        return if (label != null) {
            "$base($label)"
        } else {
            base
        }
    }
}
