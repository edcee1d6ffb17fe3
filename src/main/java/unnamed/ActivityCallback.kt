package unnamed

import com.zaldeno.core.activity.StartupActivity

/**
 * StartupActivity's two continuations: [UPDATE_SKIPPED] (the update was skipped or failed) starts
 * the initialization, [ONBOARDING_CLOSED] launches the target activity.
 */
class ActivityCallback(
    private val activity: StartupActivity,
    private val step: Int,
) : () -> Unit {
    override fun invoke() {
        if (step == UPDATE_SKIPPED) activity.startInitialization() else activity.launchTargetActivity()
    }

    companion object {
        const val UPDATE_SKIPPED = 0
        const val ONBOARDING_CLOSED = 1
    }
}
