package io.fenteno.ext

import android.util.Log

/**
 * The SDK's log. Messages below [level] are dropped; internal messages below WARN are written
 * only when [internalLogsEnabled] is set.
 */
object PLYLogger {
    private const val TAG = "Fenteno"

    @Volatile
    var level: LogLevel = LogLevel.INFO

    @Volatile
    var internalLogsEnabled: Boolean = false

    fun d(message: String, throwable: Throwable? = null) = log(message, throwable, LogLevel.DEBUG)

    fun i(message: String, throwable: Throwable? = null) = log(message, throwable, LogLevel.INFO)

    fun w(message: String, throwable: Throwable? = null) = log(message, throwable, LogLevel.WARN)

    fun e(message: String, throwable: Throwable? = null) = log(message, throwable, LogLevel.ERROR)

    fun log(message: String, throwable: Throwable? = null, level: LogLevel = LogLevel.ERROR) {
        if (level < this.level) return
        when (level) {
            LogLevel.DEBUG -> Log.d(TAG, message, throwable)
            LogLevel.INFO -> Log.i(TAG, message, throwable)
            LogLevel.WARN -> Log.w(TAG, message, throwable)
            LogLevel.ERROR -> Log.e(TAG, message, throwable)
        }
    }

    fun internalLog(message: String, throwable: Throwable? = null, level: LogLevel = LogLevel.DEBUG) {
        if (internalLogsEnabled || level >= LogLevel.WARN) log("[internal] $message", throwable, level)
    }
}

/** Logs this text with a link to the documentation page that explains it. */
fun String.toLog(url: String, level: LogLevel) {
    PLYLogger.log("$this (see $url)", null, level)
}
