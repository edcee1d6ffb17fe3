/*
 * Sealed serializable base for stacks, adding an optional gap and distribution to parent
 * components.
 */
package io.fenteno.internal.presentation.models

import kotlinx.serialization.Serializable

@Serializable
sealed class Stack : ParentComponent() {

    var gap: Float? = null
    var distribution: String? = null
}
