package co.lanvizo.redux

import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.BookReview
import co.lanvizo.data.ReviewResultsSummary
import co.lanvizo.data.ReviewTag
import co.lanvizo.data.ReviewTagCategory

/**
 * Sealed, so subclasses stay in this package and module, and a when over FableAction can be
 * exhaustive without an else branch.
 */
sealed class FableAction {
    sealed class SearchAction : FableAction() {
        /**
         * Renaming a constant leaves apiName unchanged, since apiName holds the string separately.
         */
        enum class BookFilter(val apiName: String) {
            OutOfCatalog("out_of_catalog"),
            FreeEbooks("is_standard")
        }
        data class SearchBookSeries(
            val query: String,
            val searchSet: SearchSet,
            val offset: Int
        ) : SearchAction()
    }

    sealed class ReviewAction : FableAction() {
        /**
         * This action carries no data, so it is a single shared object.
         */
        object SuggestNewTag : ReviewAction()

        object ShowMultipleClubShareDialog : ReviewAction()
        data class ShowEditExistingReviewConfirmDialog(val hasClub: Boolean) : ReviewAction()
        /**
         * Every field is optional, and launchedFrom falls back to AnalyticsOrigin.Unknown when no
         * origin is passed.
         */
        data class ShowRatingResults(
            val clubId: String? = null,
            val clubBookId: String? = null,
            val bookId: String? = null,
            val prefetchedSummary: ReviewResultsSummary? = null,
            val launchedFrom: co.lanvizo.data.AnalyticsOrigin = co.lanvizo.data.AnalyticsOrigin.Unknown
        ) : ReviewAction()
        data class ConfirmDeleteReview(val review: BookReview) : ReviewAction()
        data class ShareReview(
            val imageUrl: String?,
            val url: String?,
            val bookTitle: String
        ) : ReviewAction()
        data class ReportReview(val reviewId: String, val reviewUserId: String) : ReviewAction()
        data class GetCurrentUserReviews(val userId: String) : ReviewAction()

        object RefreshReviewTags : ReviewAction()
        data class RefreshReviewTagsSuccess(
            val reviewTags: Map<String, ReviewTag>,
            val categorizedTags: List<ReviewTagCategory>
        ) : ReviewAction()
    }

}
