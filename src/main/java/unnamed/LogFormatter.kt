package unnamed

/**
 * Log lines made of a fixed prefix and a value, and the small joins that build them.
 */
object LogFormatter {

    /** Logs prefix and value as one line through [AppLogger]. */
    @JvmStatic
    fun logFormatted(prefix: String, value: String?, logger: AppLogger) {
        AppLogger.log(StringFormatter.format(prefix, value))
    }

    /** 7 and "id=" give "id=7". */
    @JvmStatic
    fun formatId(id: Int, prefix: String): String = prefix + id

    @JvmStatic
    fun appendFields(builder: StringBuilder, first: String?, second: String?, third: String?, fourth: String?) {
        builder.append(first).append(second).append(third).append(fourth)
    }
}
