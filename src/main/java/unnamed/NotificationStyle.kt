package unnamed

import com.google.gson.annotations.SerializedName

/**
 * Represents notification styles configuration
 */
data class NotificationStyle(
    val image: String? = null,
    val largeIcon: String? = null,
    val channelId: String? = null,
    val channelName: String? = null,
    val channelImportance: String? = null,
    val importance: String? = null,
    val sound: Boolean? = null,
    val backgroundColor: String? = null,
    val textColor: String? = null,
    val accentColor: String? = null,
    @SerializedName("html") val isHtml: Boolean = false,
    val template: String? = null,
    val eyebrow: String? = null,
    val backgroundColorEnd: String? = null,
    val iconBackgroundColor: String? = null,
    val countdown: CountdownInfo? = null,
    val button: ButtonInfo? = null
)
