package unnamed

import android.app.Activity
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo

/** Asks Play for an in-app review flow ([requestFlow]) and shows it over an activity ([launchFlow]). */
class ReviewFlowClient(private val service: ReviewService) {
    fun requestFlow(): Task<ReviewInfo> = service.manager.requestReviewFlow()

    fun launchFlow(activity: Activity, info: ReviewInfo): Task<Void> = service.manager.launchReviewFlow(activity, info)
}
