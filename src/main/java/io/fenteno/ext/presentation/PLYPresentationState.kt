package io.fenteno.ext.presentation

import io.fenteno.models.PLYError

/**
 * A presentation's current lifecycle state, carried by [PLYPresentationBase.state].
 *
 * [Dismissed] and [Error] are terminal.
 */
sealed class PLYPresentationState {

    /**
     * Idle, Loading, Loaded and Displayed are non-terminal; await() keeps waiting through them.
     */
    object Idle : PLYPresentationState()

    object Loading : PLYPresentationState()

    object Loaded : PLYPresentationState()

    object Displayed : PLYPresentationState()

    /** Terminal. */
    data class Dismissed(val outcome: PLYPresentationOutcome) : PLYPresentationState()

    /** Terminal. */
    data class Error(val error: PLYError) : PLYPresentationState()
}
