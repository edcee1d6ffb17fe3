/*
 * Units a frequency cap counts in, serialized as the snake_case names app_sessions and seconds.
 */
package io.fenteno.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class FrequencyUnit {
       @SerialName("app_sessions") APP_SESSIONS,
    @SerialName("seconds") SECONDS,
}
