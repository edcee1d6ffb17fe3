package unnamed

import android.animation.ObjectAnimator
import android.app.AlertDialog
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Drives the splash's progress bar and status line. [showProgress] sets the status and moves the
 * bar to the start of a step, then eases it towards the step's end while the step runs; [update]
 * sets an exact value (build download). [askUserRetry] asks whether to keep waiting for a slow
 * page: WAIT, RETRY, or LOADED when the page's script became ready while the dialog was open.
 */
class ProgressUpdater(
    private val progressBar: ProgressBar,
    private val statusText: TextView,
) {
    private var animator: ObjectAnimator? = null

    fun showProgress(from: Int, to: Int, text: String) {
        progressBar.visibility = View.VISIBLE
        statusText.text = text
        animator?.cancel()
        progressBar.progress = from
        animator = ObjectAnimator.ofInt(progressBar, "progress", from, to).apply {
            duration = STEP_ANIMATION_MS
            start()
        }
    }

    fun update(percent: Int, text: String) {
        animator?.cancel()
        progressBar.visibility = View.VISIBLE
        progressBar.progress = percent.coerceIn(0, 100)
        statusText.text = text
    }

    /** The splash's offline state: the bar goes away and the status says why the start stopped. */
    fun showOffline(text: String) {
        animator?.cancel()
        progressBar.visibility = View.INVISIBLE
        statusText.text = text
    }

    suspend fun askUserRetry(): LoadingFragment.PreloadState = suspendCancellableCoroutine { continuation ->
        val context = progressBar.context
        var answered = false
        fun answer(state: LoadingFragment.PreloadState) {
            if (answered) return
            answered = true
            if (continuation.isActive) continuation.resume(state)
        }
        val dialog = AlertDialog.Builder(context)
            .setTitle(R.string.slow_loading_title)
            .setMessage(R.string.slow_loading_message)
            .setCancelable(false)
            .setPositiveButton(R.string.wait_longer) { _, _ -> answer(LoadingFragment.PreloadState.WAIT) }
            .setNegativeButton(R.string.retry_loading) { _, _ -> answer(LoadingFragment.PreloadState.RETRY) }
            .create()
        dialog.show()
        // The page may still finish while the dialog is open: then the dialog goes and the start
        // goes on as if the user had waited for it.
        val poll = object : Runnable {
            override fun run() {
                if (answered || !dialog.isShowing) return
                WebViewFragment.checkJsReady { ready ->
                    if (ready && !answered) {
                        dialog.dismiss()
                        answer(LoadingFragment.PreloadState.LOADED)
                    } else if (!answered) {
                        progressBar.postDelayed(this, JS_POLL_MS)
                    }
                }
            }
        }
        progressBar.postDelayed(poll, JS_POLL_MS)
        continuation.invokeOnCancellation {
            answered = true
            progressBar.removeCallbacks(poll)
            if (dialog.isShowing) dialog.dismiss()
        }
    }

    private companion object {
        const val STEP_ANIMATION_MS = 1500L
        const val JS_POLL_MS = 1000L
    }
}
