package unnamed

import android.util.Log

/**
 * The app's log: every message of the app core goes through here to logcat under one tag.
 */
object AppLogger {
    private const val TAG = "ZaldeNo"

    @JvmStatic
    fun log(text: String) {
        Log.d(TAG, text)
    }

    @JvmStatic
    fun debug(text: String) {
        Log.d(TAG, text)
    }

    @JvmStatic
    fun info(text: String) {
        Log.i(TAG, text)
    }

    @JvmStatic
    fun success(text: String) {
        Log.i(TAG, "✅ $text")
    }

    @JvmStatic
    fun warn(text: String) {
        Log.w(TAG, text)
    }

    @JvmStatic
    @JvmOverloads
    fun error(text: String, error: Throwable? = null) {
        Log.e(TAG, text, error)
    }

    @JvmStatic
    fun logInfo(text: String) = info(text)

    @JvmStatic
    fun logWarning(text: String) = warn(text)
}
