package io.fenteno.ext

import kotlinx.serialization.Serializable

/** A component's display state; [value] keys the component's styles map. */
@Serializable
enum class ComponentState(val value: String) {
    normal("normal"),
    selected("selected"),
}
