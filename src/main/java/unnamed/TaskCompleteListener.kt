package unnamed

import android.app.Activity
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo

/**
 * The review deep link's next step: with a review flow from Play it is shown over [activity],
 * which finishes once it ends; without one (no Play Store, quota used up) the activity finishes
 * at once.
 */
class TaskCompleteListener(
    @Suppress("unused") private val source: Int,
    private val client: ReviewFlowClient,
    private val activity: Activity,
) : OnCompleteListener<ReviewInfo> {

    override fun onComplete(task: Task<ReviewInfo>) {
        if (!task.isSuccessful) {
            AppLogger.warn("In-app review unavailable: ${task.exception?.message}")
            activity.finish()
            return
        }
        client.launchFlow(activity, task.result).addOnCompleteListener {
            AppLogger.info("In-app review flow finished")
            activity.finish()
        }
    }
}
