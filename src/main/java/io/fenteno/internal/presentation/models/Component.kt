package io.fenteno.internal.presentation.models

import kotlinx.serialization.Serializable

/**
 * A node of a presentation's component tree. The JSON "type" field picks the subclass by its
 * serial name; [actions] run when the component is tapped.
 */
@Serializable
sealed class Component : Styled() {
    var id: String? = null
    var actions: List<Action>? = null

    /** This component's actions, then those of its highlights and of its children, in order. */
    fun allActions(): List<Action> {
        val result = mutableListOf<Action>()
        actions?.let { result.addAll(it) }
        when (this) {
            is Label -> highlights?.forEach { highlight -> highlight.action?.let { result.add(it) } }
            is ParentComponent -> components().forEach { result.addAll(it.allActions()) }
            is Scroll -> child?.let { result.addAll(it.allActions()) }
            else -> {}
        }
        return result
    }

    /** True when the style fixes a height; subclasses may count other style values too. */
    open fun hasHeight(): Boolean = style().height != null

    open fun hasWidth(): Boolean = style().width != null
}
