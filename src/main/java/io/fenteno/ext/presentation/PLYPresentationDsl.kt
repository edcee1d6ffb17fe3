package io.fenteno.ext.presentation

import io.fenteno.common.fentenoScope
import io.fenteno.common.toPLYError
import io.fenteno.managers.presentation.PLYPresentationPreloader
import io.fenteno.models.PLYError
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Builds a presentation request, e.g. `PLYPresentation { placementId = "onboarding" }`. */
fun PLYPresentation(block: PLYPresentationBase.Builder.() -> Unit): PLYPresentationBase.Prepared =
    PLYPresentationBase.Builder().apply(block).build()

/**
 * Fetches the presentation from the backend. The callback runs on the main thread with the
 * Loaded presentation, or with the error that stopped it.
 */
fun preload(
    presentation: PLYPresentationBase.Prepared,
    callback: (PLYPresentationBase.Loaded?, PLYError?) -> Unit,
): Job = fentenoScope.launch {
    val result = try {
        PLYPresentationPreloader.fetchAndLoad(presentation) to null
    } catch (cause: CancellationException) {
        throw cause
    } catch (cause: Throwable) {
        null to cause.toPLYError()
    }
    withContext(Dispatchers.Main) { callback(result.first, result.second) }
}
