/*
 * Resolves the style for the current state from a map keyed by state value, falling back to the
 * normal entry, then DefaultStyle.
 */
package io.fenteno.internal.presentation.models

import io.fenteno.ext.ComponentState
import kotlinx.serialization.Serializable

@Serializable
abstract class Styled {
    var styles: Map<String, Style>? = null

    var state: ComponentState = ComponentState.normal
    open fun defaultStyle(): Style {
        return styles?.get(ComponentState.normal.value) ?: DefaultStyle()
    }

    fun hasState(state: ComponentState): Boolean {
        return styles?.get(state.value) != null
    }
    open fun style(): Style {
        // A null map and a missing key both reach defaultStyle().
        return styles?.get(state.value) ?: defaultStyle()
    }

}
