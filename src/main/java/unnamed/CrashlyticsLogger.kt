package unnamed

import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Reports the web app's JavaScript errors to Crashlytics as non-fatal events, with the message,
 * source and line as custom keys.
 */
class CrashlyticsLogger private constructor(private val crashlytics: FirebaseCrashlytics) {

    fun recordJsError(logString: String, message: String, sourceId: String?, lineNumber: Int) {
        crashlytics.setCustomKey("js_message", message)
        crashlytics.setCustomKey("js_source", sourceId ?: "")
        crashlytics.setCustomKey("js_line", lineNumber)
        crashlytics.recordException(JsError(logString))
    }

    /** The JS error as a throwable, so Crashlytics groups it under its own type. */
    class JsError(message: String) : Exception(message)

    companion object {
        @Volatile private var instance: CrashlyticsLogger? = null

        @JvmStatic
        fun getInstance(): CrashlyticsLogger =
            instance ?: synchronized(this) {
                instance ?: CrashlyticsLogger(FirebaseCrashlytics.getInstance()).also { instance = it }
            }
    }
}
