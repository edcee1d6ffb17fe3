package unnamed

import android.app.Activity
import kotlinx.coroutines.CompletableDeferred

/**
 * The end of StartupActivity's initialization job (consent, SDK start, registration), however it
 * ended: the start goes on to the onboarding paywall.
 */
class ConsentCallback(
    @Suppress("unused") private val activity: Activity,
    private val done: CompletableDeferred<Unit>,
    @Suppress("unused") private val source: Int,
) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        if (cause != null) AppLogger.warn("Initialization ended early: ${cause.message}")
        done.complete(Unit)
    }
}
