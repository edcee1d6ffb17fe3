/*
 * A sealed, serializable Component that may hold child components and hands them out through
 * components().
 */
package io.fenteno.internal.presentation.models

import kotlinx.serialization.Serializable

@Serializable
sealed class ParentComponent : Component() {
    internal var components: List<Component>? = null

    fun components(): List<Component> {
        // toList returns a new list, so callers cannot change the stored list; an unset list
        // becomes empty.
        return components?.toList() ?: emptyList()
    }
}
