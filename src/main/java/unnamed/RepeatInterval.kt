package unnamed

/** How a scheduled notification repeats after it fired. */
enum class RepeatInterval {
    NONE,
    DAILY,
    WEEKLY,
    MONTHLY,
    YEARLY,
}
