/*
 * Turns an SDK link into a presentation request, then fetches and shows it on the SDK's background
 * scope. The call itself returns at once, and its Boolean only says whether the link was accepted.
 */
package io.fenteno.ext

import android.content.Context
import android.net.Uri
import io.fenteno.common.fentenoScope
import io.fenteno.common.toPLYError
import io.fenteno.ext.presentation.PLYPresentationOutcome
import io.fenteno.managers.PLYManager
import io.fenteno.managers.presentation.PLYPresentationDisplayController
import io.fenteno.managers.presentation.PLYPresentationPreloader
import io.fenteno.models.presentation.PLYPresentationRequest
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch

/**
 * Handles the SDK's links, those whose authority is "ply" (whatever their scheme):
 * `ply/placements/<placement id>`, `ply/presentations/<presentation id>` and
 * `ply/trigger_event/<event>?campaignIds=a,b` fetch that presentation and show it over [context]
 * when given, else over the app. Its outcome goes to the default dismiss handler.
 */
object PLYDeeplinkManager {
    private const val AUTHORITY = "ply"

    /**
     * Returns false without starting any work in any of these cases: the uri is null, the
     * authority is not "ply", there is no second path segment, the first segment is unknown, or
     * there is no context at all.
     */
    fun handle(uri: Uri?, context: Context? = null): Boolean {
        if (uri == null || uri.authority != AUTHORITY) return false
        val segments = uri.pathSegments
        val id = segments.getOrNull(1) ?: return false
        val request = when (segments[0]) {
            "placements" -> PLYPresentationRequest(placementId = id)
            "presentations" -> PLYPresentationRequest(presentationId = id)
            "trigger_event" -> PLYPresentationRequest(
                eventId = id,
                campaignIds = uri.getQueryParameter("campaignIds")?.split(",")?.filter { it.isNotBlank() }.orEmpty(),
            )
            else -> return false
        }
        // A given context wins; otherwise the manager's context is used.
        val host = context ?: PLYManager.safeContext ?: return false
        PLYLogger.d("Handling deeplink $uri")
        fentenoScope.launch {
            try {
                PLYPresentationPreloader.load(request)
                    .dispatchDisplay(host, null, PLYPresentationDisplayController.defaultDismissHandler)
            } catch (cause: CancellationException) {
                // Cancellation is rethrown so that a cancelled scope is not reported as a failed
                // link.
                throw cause
            } catch (cause: Throwable) {
                PLYLogger.e("Deeplink $uri failed: ${cause.message}", cause)
                // The failure reaches the app only through the default dismiss handler; when that
                // handler is null, only the log records it.
                PLYPresentationDisplayController.defaultDismissHandler?.invoke(
                    PLYPresentationOutcome(error = cause.toPLYError())
                )
            }
        }
        // True means accepted, not shown: the outcome arrives later through the handler.
        return true
    }
}
