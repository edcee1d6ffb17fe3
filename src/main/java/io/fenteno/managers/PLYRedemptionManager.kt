package io.fenteno.managers

import android.app.AlertDialog
import android.text.InputType
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import io.fenteno.R
import io.fenteno.common.isLive
import io.fenteno.ext.PLYAlertMessage
import io.fenteno.ext.PLYLogger
import io.fenteno.network.PLYApi
import io.fenteno.network.RedemptionRefusedException
import io.fenteno.views.px
import io.fenteno.views.redemption.PLYRedemptionAlertPresenter
import io.fenteno.views.redemption.PLYRedemptionProgressDialogFragment
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * Redeems promo codes with the SDK backend: asks the user for the code, shows a progress dialog
 * while the backend answers, then an alert with the outcome. While one is in progress, campaign
 * triggers are deferred (see [PLYCampaignManager.processEvent]); they are replayed once the
 * outcome alert is dismissed.
 */
internal class PLYRedemptionManager {
    @Volatile
    private var inProgress = false

    /** An outcome alert that found no live activity, shown at the next redemption. */
    @Volatile
    private var retainedAlert: PLYAlertMessage? = null

    private val alertPresenter = PLYRedemptionAlertPresenter()

    fun isInProgress(): Boolean = inProgress

    /** Redeems a code the user types over [activity]; true when the backend accepted it. */
    suspend fun redeem(activity: FragmentActivity): Boolean {
        withContext(Dispatchers.Main) {
            retainedAlert?.let { if (alertPresenter.present(it, activity)) retainedAlert = null }
        }
        val code = askCode(activity)?.trim()?.takeIf { it.isNotEmpty() } ?: return false
        inProgress = true
        val progress = withContext(Dispatchers.Main) {
            PLYRedemptionProgressDialogFragment.newInstance(
                activity.getString(R.string.ply_redemption_progress_title),
                activity.getString(R.string.ply_redemption_progress_message),
            ).also { if (activity.isLive()) it.show(activity.supportFragmentManager, PLYRedemptionProgressDialogFragment.TAG) }
        }
        val alert = try {
            PLYApi.redeemCode(code)
            RedemptionAlert(
                activity.getString(R.string.ply_redemption_success_title),
                activity.getString(R.string.ply_redemption_success_message),
                redeemed = true,
            )
        } catch (cause: CancellationException) {
            activity.runOnUiThread { if (progress.isAdded) progress.dismissAllowingStateLoss() }
            inProgress = false
            PLYCampaignManager.launch { PLYCampaignManager.drainDeferredEvents() }
            throw cause
        } catch (cause: Throwable) {
            PLYLogger.w("Promo code not redeemed: ${cause.message}")
            val body = (cause as? RedemptionRefusedException)?.body
            val message = body?.error?.message ?: activity.getString(R.string.ply_redemption_error_message)
            val hint = body?.emailHint?.let { " " + activity.getString(R.string.ply_redemption_email_hint, it) }.orEmpty()
            RedemptionAlert(activity.getString(R.string.ply_redemption_error_title), message + hint, redeemed = false)
        }
        withContext(Dispatchers.Main) {
            if (progress.isAdded) progress.dismissAllowingStateLoss()
            if (!alertPresenter.present(alert, activity)) {
                retainedAlert = alert
                alert.onDismiss()
            }
        }
        return alert.redeemed
    }

    /** The code the user typed, or null when the dialog was cancelled. */
    private suspend fun askCode(activity: FragmentActivity): String? = withContext(Dispatchers.Main) {
        if (!activity.isLive()) return@withContext null
        suspendCancellableCoroutine { continuation ->
            val padding = px(20f).toInt()
            val input = EditText(activity).apply {
                hint = activity.getString(R.string.ply_redemption_code_hint)
                inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS
                isSingleLine = true
            }
            var answer: String? = null
            val dialog = AlertDialog.Builder(activity)
                .setTitle(R.string.ply_redemption_code_title)
                .setView(input)
                .setPositiveButton(R.string.ply_redemption_code_redeem) { _, _ -> answer = input.text.toString() }
                .setNegativeButton(R.string.ply_cancel, null)
                .setOnDismissListener { if (continuation.isActive) continuation.resume(answer) }
                .create()
            dialog.setView(input, padding, padding / 2, padding, 0)
            continuation.invokeOnCancellation { dialog.dismiss() }
            dialog.show()
        }
    }

    /** The outcome alert; its dismissal ends the redemption and replays the deferred campaigns. */
    private inner class RedemptionAlert(
        override val title: String,
        override val message: String,
        val redeemed: Boolean,
    ) : PLYAlertMessage {
        override fun onDismiss() {
            if (!inProgress) return
            inProgress = false
            PLYCampaignManager.launch { PLYCampaignManager.drainDeferredEvents() }
        }
    }
}
