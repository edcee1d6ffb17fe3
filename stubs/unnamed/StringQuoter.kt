// Stand-in for a kotlinx.serialization-json internal (writes a string as a quoted JSON string
// literal, escaping quotes, backslashes and control characters), used by the leftover ValueWrapper.
package unnamed

object StringQuoter {
    @JvmStatic
    fun appendQuoted(sb: StringBuilder, value: String) {
        sb.append('"')
        for (c in value) {
            when {
                c == '"' -> sb.append("\\\"")
                c == '\\' -> sb.append("\\\\")
                c == '\n' -> sb.append("\\n")
                c == '\r' -> sb.append("\\r")
                c == '\t' -> sb.append("\\t")
                c == '\b' -> sb.append("\\b")
                c == '\u000C' -> sb.append("\\f")
                c < ' ' -> sb.append("\\u").append(String.format("%04x", c.code))
                else -> sb.append(c)
            }
        }
        sb.append('"')
    }
}
