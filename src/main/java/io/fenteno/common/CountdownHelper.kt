package io.fenteno.common

import java.util.Date

/** Countdowns end a given number of seconds after the text was built. */
object CountdownHelper {
    fun getEndDate(seconds: Long): Date = Date(System.currentTimeMillis() + seconds * 1000)
}

private val countdownTag = Regex("""\{\{\s*countdown\b""")

/** True when the text holds a countdown tag such as `{{countdown}}`. Null text holds none. */
fun String?.containsCountdownTag(): Boolean = this != null && countdownTag.containsMatchIn(this)
