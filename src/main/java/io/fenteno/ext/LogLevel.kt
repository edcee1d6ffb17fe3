package io.fenteno.ext

/** Ordered from the most to the least verbose. */
enum class LogLevel {
    DEBUG,
    INFO,
    WARN,
    ERROR,
}
