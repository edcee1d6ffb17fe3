package unnamed

import android.graphics.Color
import android.util.Log

/** Reads the colours a notification's style gives as text ("#RRGGBB", "#AARRGGBB" or a name). */
object ColorParser {

    /** The colour, or null when [value] is missing or not a colour; [label] names it in the log. */
    fun parseColor(value: String?, label: String): Int? {
        if (value.isNullOrBlank()) {
            return null
        }
        return try {
            Color.parseColor(value.trim())
        } catch (e: IllegalArgumentException) {
            Log.w("BAS (ZaldeNo)", "Notification $label ignored, not a colour: $value")
            null
        }
    }
}
