package unnamed

/** The small icon of a notification; APP takes the app's own icon. */
enum class NotificationIcon {
    DEFAULT,
    INFO,
    ALARM,
    REMINDER,
    BIRTHDAY,
    GIFT,
    APP,
}
