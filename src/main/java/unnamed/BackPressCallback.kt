package unnamed

import java.util.concurrent.CopyOnWriteArrayList

abstract class BackPressCallback(
    enabled: Boolean
 ) {

    /**
     * Whether this callback is currently enabled and should receive events.
     */
    var isEnabled: Boolean = enabled

    var cancellable: AutoCloseable? = null

    /**
     * Copy-on-write, so the list can be iterated while cancellables are added or removed.
     */
    val cancellables = CopyOnWriteArrayList<AutoCloseable>()

    /**
     * Override this function with the code that should be run when
     * the back button is pressed.
     */
    abstract fun handleOnBackPressed()
}
