/*
 * Transition kinds. Each @SerialName matches the constant's value string, so the serialized and
 * runtime strings agree.
 */
package io.fenteno.views.presentation.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class PLYTransitionType(val value: String) {
    @SerialName("full_screen")
    FULLSCREEN("full_screen"),

    @SerialName("push")
    PUSH("push"),

    @SerialName("modal")
    MODAL("modal"),

    @SerialName("drawer")
    DRAWER("drawer"),

    @SerialName("popin")
    POPIN("popin"),

    @SerialName("inline_paywall")
    INLINE_PAYWALL("inline_paywall")
}
