package unnamed

import io.fenteno.ext.presentation.PLYPresentationBase

/** The request PaywallManager builds for a placement: only its placement id is set. */
class PresentationConfig(
    private val placementId: String,
    @Suppress("unused") private val source: Int,
) : (PLYPresentationBase.Builder) -> Unit {
    override fun invoke(builder: PLYPresentationBase.Builder) {
        builder.placementId = placementId
    }
}
