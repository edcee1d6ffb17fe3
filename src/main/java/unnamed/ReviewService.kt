package unnamed

import android.content.Context
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory

/** Google Play's in-app review service for the app. */
class ReviewService(context: Context) {
    val manager: ReviewManager = ReviewManagerFactory.create(context.applicationContext)
}
