package unnamed

/**
 * Represents notification styles configuration
 */
data class NotificationStyle(
    val image: String?,
    val largeIcon: String?,
    val channelId: String?,
    val channelName: String?,
    val channelImportance: String?,
    val importance: String?,
    val sound: Boolean?,
    val backgroundColor: String?,
    val textColor: String?,
    val accentColor: String?,
    val html: Boolean,
    val template: String?,
    val eyebrow: String?,
    val backgroundColorEnd: String?,
    val iconBackgroundColor: String?,
    val countdown: CountdownInfo?,
    val button: ButtonInfo?
)
