package unnamed

// Action that receives the callback it is run from
typealias FragmentCallback = Function1<BackPressCallback, Unit>

/**
 * A back-press callback, enabled from the start, that runs [action] with itself
 * when the back press is handled.
 */
class ActionCallback(
    private val action: FragmentCallback
) : BackPressCallback(true) {
    // The action receives this instance, so it can act on the callback itself.
    override fun handleOnBackPressed() {
        action(this)
    }

}
