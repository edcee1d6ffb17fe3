/*
 * Launches OnFocusActivity from the owner's application context and logs any failure instead of
 * throwing it.
 */
package unnamed

import android.content.Intent
import android.util.Log
import com.zaldeno.core.activity.OnFocusActivity

class OnStartFocusContinuation(
    private val owner: AppLifecycleObserver
) {
    /**
     * Executes the start focus callback.
     */
    fun run() {
        try {
            val trampolineContext = owner.context.applicationContext
            val localIntent = Intent(trampolineContext, OnFocusActivity::class.java)
            // NEW_TASK is required because the launch comes from an application context, not an
            // activity.
            localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            trampolineContext.startActivity(localIntent)
        } catch (e: Exception) {
            Log.e("NWS (NorthwindSoft)", "Error starting OnFocusActivity", e)
        }
    }
}
