package io.fenteno.managers.presentation

import io.fenteno.common.toPLYError
import io.fenteno.ext.presentation.PLYPresentationBase
import io.fenteno.ext.presentation.PLYPresentationDisplayMode
import io.fenteno.ext.presentation.PLYPresentationState
import io.fenteno.managers.PLYPresentationManager
import io.fenteno.models.presentation.PLYPresentationRequest
import java.util.concurrent.CancellationException
import kotlinx.coroutines.sync.withLock

/** Turns a Prepared presentation, or a request, into a Loaded one. */
internal object PLYPresentationPreloader {

    /**
     * Fetches the presentation the Prepared asks for. Calls on the same Prepared run one at a
     * time and a fetched presentation is kept, so later calls return it without a new fetch. The
     * Prepared's state moves to Loading, then Loaded, or Error with the error thrown.
     */
    suspend fun fetchAndLoad(prepared: PLYPresentationBase.Prepared): PLYPresentationBase.Loaded =
        prepared.fetchMutex.withLock {
            prepared.cachedLoaded?.let { return@withLock it }
            prepared.emitState(PLYPresentationState.Loading)
            try {
                val loaded = load(
                    PLYPresentationRequest(
                        placementId = prepared.placementId,
                        presentationId = prepared.screenId,
                        contentId = prepared.contentId,
                        displayCloseButton = prepared.displayCloseButton,
                        displayBackButton = prepared.displayBackButton,
                    )
                )
                loaded.onPresented = prepared.onPresented
                loaded.onDismissed = prepared.onDismissed
                loaded.onCloseRequested = prepared.onCloseRequested
                loaded.userBackgroundColor = prepared.userBackgroundColor
                loaded.userProgressColor = prepared.userProgressColor
                prepared.cachedLoaded = loaded
                prepared.emitLoadedIfNotAdvanced()
                loaded
            } catch (cause: CancellationException) {
                throw cause
            } catch (cause: Throwable) {
                val error = cause.toPLYError()
                prepared.emitState(PLYPresentationState.Error(error))
                throw error
            }
        }

    /** Fetches the presentation for [request]; the Loaded carries the request and its id. */
    suspend fun load(request: PLYPresentationRequest): PLYPresentationBase.Loaded {
        val presentation = PLYPresentationManager.getPresentation(request, PLYPresentationDisplayMode.DEFAULT)
        return presentation.toPublic().copy(
            request = request.copy(requestId = presentation.requestId),
            displayCloseButton = request.displayCloseButton,
            displayBackButton = request.displayBackButton,
        ).also { it.cachedRequestId = presentation.requestId }
    }
}
