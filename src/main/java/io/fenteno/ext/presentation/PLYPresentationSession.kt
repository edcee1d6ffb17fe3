package io.fenteno.ext.presentation

import io.fenteno.models.PLYError
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first

/**
 * Handle on one display of [presentation]. [await] suspends until the
 * display reaches a terminal state ([PLYPresentationState.Dismissed] or
 * [PLYPresentationState.Error]) and returns the typed outcome.
 */
class PLYPresentationSession internal constructor(
    val presentation: PLYPresentationBase.Loaded,
) {
    /** [presentation]'s [PLYPresentationBase.Loaded.state], passed through verbatim. */
    val state: StateFlow<PLYPresentationState> get() = presentation.state

    /**
     * The terminal state this session resolved to, or `null` until [await]
     * observes one. Set once through compare-and-set and never overwritten.
     */
    private val ownTerminal = AtomicReference<PLYPresentationState?>(null)

    /**
     * The terminal state [presentation] already held when this session was
     * created, or `null` if it held none. [await] does not resolve on it.
     */
    private val staleTerminal: PLYPresentationState? =
        presentation.state.value.takeIf { isTerminal(it) }

    /**
     * A new terminal subtype must be added here too, or await() never resolves on it and instead
     * suspends until cancelled.
     */
    private fun isTerminal(state: PLYPresentationState): Boolean =
        state is PLYPresentationState.Dismissed || state is PLYPresentationState.Error

    /**
     * Suspends until [state] reaches a terminal state other than
     * [staleTerminal]. Returns the [PLYPresentationState.Dismissed.outcome]
     * of a [PLYPresentationState.Dismissed] state, or throws the
     * [PLYPresentationState.Error.error] of a [PLYPresentationState.Error] state.
     */
    @Throws(PLYError::class)
    suspend fun await(): PLYPresentationOutcome {
        // Repeat calls return the cached terminal without collecting again. The first call skips
        // staleTerminal by identity (!==), so a terminal held at creation never resolves this
        // session. If no new terminal arrives, it suspends until cancelled.
        val terminal = ownTerminal.get() ?: presentation.state
            .first { isTerminal(it) && it !== staleTerminal }
            .also {
                // Exactly one compareAndSet can succeed; the loser re-reads
                // the winner below.
                while (!ownTerminal.compareAndSet(null, it) && ownTerminal.get() == null) {
                }
            }
        // Whatever value won the compare-and-set is the one reported.
        when (val resolved = ownTerminal.get() ?: terminal) {
            is PLYPresentationState.Dismissed -> return resolved.outcome
            is PLYPresentationState.Error -> throw resolved.error
            else -> throw PLYError.Unknown(
                IllegalStateException("await() resumed on a non-terminal state: $resolved"),
            )
        }
    }
}
