package io.fenteno.views.presentation

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.widget.FrameLayout
import io.fenteno.common.fentenoScope
import io.fenteno.ext.PLYLogger
import io.fenteno.ext.presentation.PLYPresentationDisplayMode
import io.fenteno.internal.presentation.PresentationRegistry
import io.fenteno.managers.PLYPresentationManager
import io.fenteno.models.Presentation
import io.fenteno.models.presentation.PLYPresentationRequest
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The view of one presentation, built from its arguments: "request" (a [PLYPresentationRequest])
 * and "displayMode" (a [PLYPresentationDisplayMode] name). A request already fetched is resolved
 * from the registry; otherwise it is fetched, and the flow listener is told once it is ready.
 */
@SuppressLint("ViewConstructor")
class PLYPresentationView(context: Context, arguments: Bundle) : FrameLayout(context) {

    internal val request: PLYPresentationRequest? = arguments.getParcelable("request")

    internal val displayMode: PLYPresentationDisplayMode =
        arguments.getString("displayMode")?.let { PLYPresentationDisplayMode.valueOf(it) } ?: PLYPresentationDisplayMode.DEFAULT

    @Volatile
    internal var properties: PresentationProperties? = null
        private set

    private var loadJob: Job? = null

    init {
        val registered = request?.let { PresentationRegistry.resolve(it.requestId, it.presentationId, it.placementId) }
        if (registered != null) {
            show(registered)
        } else if (request != null) {
            loadJob = fentenoScope.launch {
                try {
                    val presentation = PLYPresentationManager.getPresentation(request, displayMode)
                    withContext(Dispatchers.Main) {
                        show(presentation)
                        PLYPresentationViewController.flowListener?.onPresentationReady(
                            presentation.toPublic().copy(request = request.copy(requestId = presentation.requestId))
                        )
                    }
                } catch (cause: CancellationException) {
                    throw cause
                } catch (cause: Throwable) {
                    PLYLogger.e("Loading the presentation for $request failed", cause)
                }
            }
        }
    }

    private fun show(presentation: Presentation) {
        properties = PresentationProperties(presentation).also { PLYPresentationViewController.currentProperties = it }
        PLYPresentationManager.configureNewPresentation(request ?: PLYPresentationRequest(), false, presentation)
    }

    /** Drops the selections kept for this presentation and stops a load still running. */
    fun purgeViewModelState() {
        loadJob?.cancel()
        if (PLYPresentationViewController.currentProperties === properties) {
            PLYPresentationViewController.currentProperties = null
        }
        properties = null
    }
}
