package unnamed

import com.google.gson.JsonElement

/**
 * The big button of a rich card; [animation] is "shake", "pulse", "blink" or none. A tap opens the
 * app with [data] (else the notification's data) as the tap's data.
 */
data class ButtonInfo(
    val text: String = "",
    val backgroundColor: String? = null,
    val textColor: String? = null,
    val animation: String? = null,
    val data: JsonElement? = null,
)
