package unnamed

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Asks Google Play whether a newer version of the app is out. When one is, the start stops on the
 * update screen: the update button opens Play's immediate update flow (request 1026), and the skip
 * link goes on with the start. Any failure of the check (no Play Store, no answer within
 * [CHECK_TIMEOUT_MS]) counts as "no update", so the start never hangs on it.
 */
class AppUpdateChecker(private val activity: Activity) {

    private val appUpdateManager = AppUpdateManagerFactory.create(activity.applicationContext)
    private var updateInfo: AppUpdateInfo? = null

    suspend fun isUpdateRequired(): Boolean {
        val info = try {
            withTimeoutOrNull(CHECK_TIMEOUT_MS) { appUpdateManager.appUpdateInfo.await() }
        } catch (e: Exception) {
            AppLogger.info("[AppUpdateChecker] Update check failed, going on without it: ${e.message}")
            null
        }
        if (info == null) {
            AppLogger.info("[AppUpdateChecker] No update information - no update")
            return false
        }
        updateInfo = info
        val required = info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
            info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)
        AppLogger.info("[AppUpdateChecker] Update availability ${info.updateAvailability()}, required=$required")
        return required
    }

    /** The splash's update check: true when the update screen is showing (the start waits for [onSkip]). */
    suspend fun checkUpdate(onSkip: () -> Unit): Boolean {
        if (!isUpdateRequired()) return false
        showUpdateUi(
            activity.findViewById(R.id.progressBar2),
            activity.findViewById(R.id.statusTextView),
            activity.findViewById(R.id.updateButton),
            activity.findViewById(R.id.skipUpdateText),
            onSkip,
        )
        return true
    }

    fun showUpdateUi(
        progressBar: ProgressBar?,
        statusText: TextView?,
        updateButton: Button?,
        skipText: TextView?,
        onSkip: () -> Unit,
    ) {
        progressBar?.visibility = View.GONE
        statusText?.text = activity.getString(R.string.update_required_message)
        updateButton?.visibility = View.VISIBLE
        skipText?.visibility = View.VISIBLE
        updateButton?.setOnClickListener { startUpdateFlow(onSkip) }
        skipText?.setOnClickListener {
            AppLogger.info("[AppUpdateChecker] Update skipped")
            onSkip()
        }
    }

    fun hideUpdateViews(progressBar: ProgressBar?, statusText: TextView?, updateButton: Button?, skipText: TextView?) {
        progressBar?.visibility = View.VISIBLE
        statusText?.visibility = View.VISIBLE
        updateButton?.visibility = View.GONE
        skipText?.visibility = View.GONE
    }

    private fun startUpdateFlow(onSkip: () -> Unit) {
        val info = updateInfo ?: return onSkip()
        // A refused or failed update goes on with the start, as the skip link does.
        ActivityResultRouter.register(UPDATE_REQUEST_CODE) { resultCode, _ ->
            if (resultCode != Activity.RESULT_OK) {
                AppLogger.info("[AppUpdateChecker] Update flow ended with $resultCode - going on")
                onSkip()
            }
        }
        try {
            appUpdateManager.startUpdateFlowForResult(
                info, activity, AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE), UPDATE_REQUEST_CODE
            )
        } catch (e: Exception) {
            AppLogger.error("[AppUpdateChecker] Could not start the update flow", e)
            ActivityResultRouter.unregister(UPDATE_REQUEST_CODE)
            onSkip()
        }
    }

    companion object {
        const val UPDATE_REQUEST_CODE = 1026
        private const val CHECK_TIMEOUT_MS = 5_000L
    }
}
