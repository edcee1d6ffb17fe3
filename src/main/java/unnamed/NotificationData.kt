package unnamed

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

/**
 * A local notification as the web app describes it and as NotificationScheduler stores it (Gson
 * JSON under "notification-json:<identifier>"). The identifier also reads as [id] and the rich
 * style as [richContent]; in JSON the other names are accepted too. Every field has a default, so
 * Gson fills what a stored or sent JSON leaves out with it.
 */
data class NotificationData(
    @SerializedName(value = "identifier", alternate = ["id"])
    val identifier: String = "",
    val title: String = "",
    val message: String = "",
    /** When it fires (epoch ms); a repeating one keeps its time of day, weekday or date. */
    val time: Long = 0L,
    val repeat: RepeatInterval = RepeatInterval.NONE,
    val icon: NotificationIcon = NotificationIcon.DEFAULT,
    @SerializedName(value = "style", alternate = ["richContent"])
    val style: NotificationStyle? = null,
    /** The end of a started countdown (epoch ms); null until the notification is first shown. */
    val countdownEnd: Long? = null,
    /** A rich card on its own channel, opening the app on tap; otherwise the legacy notification. */
    val isRich: Boolean = false,
    val actions: List<NotificationAction>? = null,
    /** Any JSON value, handed back to the web app with a tap. */
    val data: JsonElement? = null,
    /** A one-shot notification that keeps its stored JSON after it fired. */
    val persistent: Boolean = false,
) {
    val id: String
        get() = identifier

    val richContent: NotificationStyle?
        get() = style

    fun hasRepeat(): Boolean = repeat != RepeatInterval.NONE
}

/** A button under a rich notification; a tap opens the app with its id as the tap's action. */
data class NotificationAction(
    @SerializedName(value = "id", alternate = ["action"])
    val id: String = "",
    val label: String = "",
    val payload: JsonElement? = null,
) {
    val action: String
        get() = id
}
