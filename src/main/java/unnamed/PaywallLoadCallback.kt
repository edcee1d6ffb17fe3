package unnamed

import android.app.Activity
import io.fenteno.ext.presentation.PLYPresentationBase
import io.fenteno.models.PLYError

/**
 * The answer to a paywall preload, handed to PaywallManager: kind [FETCH] (target: the activity to
 * show it on) goes to onPresentationFetched and is shown; kind [PREFETCH] (target: the callback
 * to run when done) goes to onPresentationPrefetched and is cached.
 */
class PaywallLoadCallback(
    private val placementId: String,
    private val target: Any,
    private val kind: Int,
) : (PLYPresentationBase.Loaded?, PLYError?) -> Unit {

    override fun invoke(presentation: PLYPresentationBase.Loaded?, error: PLYError?) {
        if (kind == FETCH) {
            PaywallManager.onPresentationFetched(placementId, target as Activity, presentation, error)
        } else {
            @Suppress("UNCHECKED_CAST")
            PaywallManager.onPresentationPrefetched(placementId, target as () -> Unit, presentation, error)
        }
    }

    companion object {
        const val PREFETCH = 1
        const val FETCH = 2
    }
}
