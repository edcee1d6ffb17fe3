package unnamed

import android.util.Log

/**
 * String joins the app's messages are built with; a null value is written as "null".
 */
object StringFormatter {

    /** "Failed to x: " and "boom" give "Failed to x: boom". */
    @JvmStatic
    fun format(prefix: String, value: String?): String = prefix + value

    /** Logs prefix and value as a warning under the caller's own tag. */
    @JvmStatic
    fun logWithTag(prefix: String, value: String?, logger: AppLogger, tag: String) {
        Log.w(tag, format(prefix, value))
    }

    @JvmStatic
    fun join(first: String, second: String?, third: String): StringBuilder =
        StringBuilder(first).append(second).append(third)

    @JvmStatic
    fun sumLengths(first: Int, second: Int, third: Int, fourth: Int): Int = first + second + third + fourth
}
