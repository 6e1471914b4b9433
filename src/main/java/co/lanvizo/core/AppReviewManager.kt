/*
 * Decides whether enough time has passed to ask for an in-app review, and runs the Play review
 * flow. launchAppReviewFlow first requests review info, turning the callback-based task into a
 * suspend call. It then launches the dialog only if that request succeeded.
 */
package co.lanvizo.core

import android.app.Activity
import co.lanvizo.utils.DateUtils
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import timber.log.Timber

object AppReviewManager {

    /**
     * 14 × 24 × 60 × 60 × 1000 = 1209600000.
     */
    private const val TIME_BETWEEN_ATTEMPTS = 1209600000L // 2 Weeks.

    fun shouldAttemptToShowDialog(lastAttempt: Long): Boolean {
        // The comparison is strict, so exactly two weeks since the last attempt still returns
        // false.
        return DateUtils.timeSince(lastAttempt) > TIME_BETWEEN_ATTEMPTS
    }

    suspend fun launchAppReviewFlow(hostActivity: Activity) {
        Timber.i("Fetching App Review Info from Play Services...")
        val manager: ReviewManager = ReviewManagerFactory.create(hostActivity)
        val reviewInfo = requestReviewInfo(manager) ?: return

        Timber.i("Review Info acquired; attempting to show App Review Dialog!")
        manager.launchReviewFlow(hostActivity, reviewInfo)
    }

    private suspend fun requestReviewInfo(reviewManager: ReviewManager): ReviewInfo? {
        return suspendCoroutine { continuation ->
            val request = reviewManager.requestReviewFlow()
            request.addOnCompleteListener { task ->
                if (!task.isSuccessful) Timber.e(task.exception, "Failed to acquire App Review information.")
                // Resumes once with the result, or with null on failure, which makes
                // launchAppReviewFlow return without showing anything.
                continuation.resume(if (task.isSuccessful) task.result else null)
            }
        }
    }
}
