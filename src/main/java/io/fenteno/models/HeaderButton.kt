package io.fenteno.models

import io.fenteno.ext.PLYHeaderButtonAlignment
import io.fenteno.internal.presentation.models.Action
import io.fenteno.internal.presentation.models.Colors
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A button in a presentation's header (close or back); absent fields mean "not set". */
@Serializable
data class HeaderButton(
    @SerialName("is_visible")
    val isVisible: Boolean? = null,
    val actions: List<Action>? = null,
    val alignment: PLYHeaderButtonAlignment? = null,
    @SerialName("is_close_button_visible")
    val isCloseButtonVisible: Boolean? = null,
    val colors: Colors? = null,
)
