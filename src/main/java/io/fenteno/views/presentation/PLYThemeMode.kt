package io.fenteno.views.presentation

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The theme a presentation is drawn in; SYSTEM follows the device. */
@Serializable
enum class PLYThemeMode {
    @SerialName("system")
    SYSTEM,

    @SerialName("light")
    LIGHT,

    @SerialName("dark")
    DARK,
}
