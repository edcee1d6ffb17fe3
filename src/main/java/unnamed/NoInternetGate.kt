package unnamed

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.zaldeno.core.activity.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The screen that blocks the app while there is no internet: a full-window layer over the
 * activity's content saying an internet connection is required, with a Retry button. Retry checks
 * the network (off the main thread); when it is back the gate goes and [onConnectionRestored]
 * runs (MainActivity.onConnectionRestored), else the gate says there is still no internet. A
 * restored network (the network callback, the heartbeat) dismisses it through the same method.
 */
class NoInternetGate(
    private val activity: MainActivity,
    private val onConnectionRestored: () -> Unit = { activity.onConnectionRestored() },
) {
    private var layer: View? = null
    private var messageView: TextView? = null
    @Volatile private var checking = false

    val isShown: Boolean
        get() = layer?.parent != null

    /** True while the gate is up: the app behind it can't be used. */
    fun isBlocked(): Boolean = isShown

    fun show() {
        if (isShown || activity.isFinishing || activity.isDestroyed) return
        val content = activity.findViewById<ViewGroup>(android.R.id.content) ?: return
        val view = layer ?: build().also { layer = it }
        messageView?.text = activity.getString(R.string.internet_is_required_to_use_this_app)
        (view.parent as? ViewGroup)?.removeView(view)
        content.addView(view, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        AppLogger.info("[NoInternetGate] Shown")
    }

    fun dismiss() {
        val view = layer ?: return
        (view.parent as? ViewGroup)?.let {
            it.removeView(view)
            AppLogger.info("[NoInternetGate] Dismissed")
        }
    }

    private fun build(): View {
        val density = activity.resources.displayMetrics.density
        val message = TextView(activity).apply {
            setTextColor(Color.WHITE)
            textSize = 18f
            gravity = Gravity.CENTER
        }
        messageView = message
        val retry = Button(activity).apply {
            text = activity.getString(R.string.retry)
            setOnClickListener { retry() }
        }
        val column = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            val pad = (32 * density).toInt()
            setPadding(pad, pad, pad, pad)
            addView(message, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            addView(retry, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                topMargin = (24 * density).toInt()
            })
        }
        return FrameLayout(activity).apply {
            setBackgroundColor(activity.resources.getColor(R.color.dark_gray, null))
            // The layer takes every touch, so nothing behind it can be used.
            isClickable = true
            isFocusable = true
            addView(column, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        }
    }

    private fun retry() {
        if (checking) return
        checking = true
        activity.lifecycleScope.launch {
            val online = withContext(Dispatchers.IO) { AdManager2.isNetworkAvailable(activity) }
            checking = false
            if (online) {
                dismiss()
                onConnectionRestored()
            } else {
                messageView?.text = activity.getString(R.string.still_no_internet)
            }
        }
    }
}
