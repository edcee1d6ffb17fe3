package unnamed

object LogUtil {

    /** Appends the three parts to [builder] and returns the whole text. */
    @JvmStatic
    fun joinFields(builder: StringBuilder, first: String?, second: String?, third: String?): String =
        builder.append(first).append(second).append(third).toString()
}
