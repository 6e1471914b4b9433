/*
 * Routes review actions either to side effects or to a state change. middle sends each
 * side-effecting ReviewAction to the matching FableMiddleware call. reduce builds the next
 * AppState and changes it only for RefreshReviewTagsSuccess. A tag refresh starts in middle, and
 * its tags reach state only through that success action in reduce.
 */
package co.lanvizo.redux

import co.lanvizo.core.AppState
import co.lanvizo.redux.FableAction.ReviewAction

object FableReviewRedux {

    /**
     * Side effects only: this returns nothing and never touches AppState, so any action not listed
     * here, RefreshReviewTagsSuccess included, falls to the empty else.
     */
    fun middle(action: ReviewAction, middle: FableMiddleware) {
        when (action) {
            is ReviewAction.GetCurrentUserReviews -> {
                middle.apply { getCurrentUserReviews(action.userId) }
            }
            is ReviewAction.ShareReview -> {
                middle.apply { shareReview(action.imageUrl, action.url, action.bookTitle) }
            }
            is ReviewAction.ConfirmDeleteReview -> {
                middle.apply { confirmDeleteReview(action.review) }
            }
            is ReviewAction.ReportReview -> {
                middle.apply { reportReview(action.reviewId, action.reviewUserId) }
            }
            is ReviewAction.ShowRatingResults -> {
                middle.apply { showClubReviewResultsDialog(action.clubId, action.clubBookId, action.bookId, action.prefetchedSummary, action.origin) }
            }
            is ReviewAction.ShowMultipleClubShareDialog -> {
                middle.apply { showMultipleClubShareReviewDialog() }
            }
            is ReviewAction.RefreshReviewTags -> {
                middle.apply { refreshBookReviewTags() }
            }
            is ReviewAction.SuggestNewTag -> {
                // The support chat opens with a fixed page, subject and opening message, so no
                // data from the action itself is used.
                middle.apply {
                    goToSupportPage(
                        FableNavigation.GoToSupportPage.SupportPage.CHAT,
                        "Suggest book tag subject",
                        "Hi Storyloom, Could you add the following tag so it's an option when reviewing a book:"
                    )
                }
            }
            is ReviewAction.ShowEditExistingReviewConfirmDialog -> {
                middle.apply { showEditExistingReviewConfirmDialog(action.hasClub) }
            }
            else -> {}
        }
    }

    /**
     * RefreshReviewTagsSuccess passes reviewTags and categorizedTags by position, so they fill the
     * first two constructor parameters of the reviews type. Every other action gets an unchanged
     * copy of state.
     */
    fun reduce(state: AppState, action: ReviewAction): AppState {
        return when (action) {
            is ReviewAction.RefreshReviewTagsSuccess -> state.copy(reviews = state.reviews.copy(action.reviewTags, action.categorizedTags))
            else -> state.copy()
        }
    }
}
