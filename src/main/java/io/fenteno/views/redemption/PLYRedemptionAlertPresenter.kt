package io.fenteno.views.redemption

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import io.fenteno.common.displayDialog
import io.fenteno.common.isLive
import io.fenteno.ext.LogLevel
import io.fenteno.ext.PLYAlertMessage
import io.fenteno.ext.PLYLogger
import io.fenteno.ext.Fenteno
import io.fenteno.views.presentation.PLYPresentationView

/**
 * Presents a redemption outcome alert. When a host [io.fenteno.ext.PLYUIHandler] is registered,
 * the alert is routed to its `onAlert`, together with the on-screen `PLYPresentationView` (or the
 * window's decor view when there is none). Otherwise the default Android dialog is shown.
 */
internal class PLYRedemptionAlertPresenter {

    /**
     * Falls back to the decor view when no PLYPresentationView is found or the search throws, so
     * onAlert always receives a view.
     */
    private fun currentFentenoView(activity: Activity): View {
        val decor = activity.window.decorView
        return try {
            findPresentationView(decor) ?: decor
        } catch (_: Throwable) {
            decor
        }
    }

    /**
     * Depth-first search in child order; the first match wins, and null means none in this
     * subtree.
     */
    private fun findPresentationView(view: View): PLYPresentationView? {
        if (view is PLYPresentationView) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                val found = findPresentationView(view.getChildAt(i))
                if (found != null) return found
            }
        }
        return null
    }

    /**
     * Liveness is checked again because this can also run later, from the host handler's fallback
     * callback.
     */
    private fun showAlertDialog(activity: Activity, alert: PLYAlertMessage) {
        if (!activity.isLive()) {
            PLYLogger.internalLog(
                "[Redemption] cannot display outcome alert: activity no longer valid.",
                level = LogLevel.WARN,
            )
            return
        }
        PLYLogger.internalLog("[Redemption] showing stock outcome alert dialog.")
        activity.displayDialog(alert, false) { alert.onDismiss() }
    }

    /**
     * Routes [alert] to the host [io.fenteno.ext.PLYUIHandler.onAlert] when a handler is
     * registered, otherwise to the default dialog. Returns `true` when the alert was handed off,
     * `false` when there was no live [activity] and the outcome must be retained.
     */
    fun present(
        alert: PLYAlertMessage,
        activity: Activity?,
    ): Boolean {
        // Returning false here tells the caller the alert was not shown and must be kept.
        if (activity == null || !activity.isLive()) {
            PLYLogger.internalLog(
                "[Redemption] cannot display outcome alert: no live activity (outcome will be retained).",
                level = LogLevel.WARN,
            )
            return false
        }
        val hostHandler = Fenteno.uiHandler
        if (hostHandler != null) {
            PLYLogger.internalLog("[Redemption] routing outcome alert to the host uiHandler.onAlert.")
            // The lambda lets the host delegate back to the stock dialog instead of drawing its
            // own.
            hostHandler.onAlert(alert, currentFentenoView(activity), activity) {
                showAlertDialog(activity, alert)
            }
        } else {
            // Default: the stock Android dialog.
            showAlertDialog(activity, alert)
        }
        // true only means the alert was handed off; the host may still choose not to show it.
        return true
    }
}
