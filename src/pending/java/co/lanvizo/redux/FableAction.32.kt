package co.lanvizo.redux

import android.view.View
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.UserBookListV2

/**
 * Sealed, so a `when` over these actions can be exhaustive without an else branch, and adding a
 * subtype breaks such `when` expressions until they handle it.
 */
sealed class FableAction() {
    sealed class UserBookListAction: FableAction() {
        data class RefreshCurrentUserLists(val userIdOverride: String? = null) :
            UserBookListAction()
        /**
         * Data-class equality includes snackbarAnchor, so removals differing only in their View
         * compare unequal. confirmed stays false unless a caller passes true.
         */
        data class RemoveBookFromLibrary(
            val bookId: String,
            val mediaType: String,
            val confirmed: Boolean = false,
            val snackbarAnchor: View? = null,
        ) : UserBookListAction()
        data class RemoveLocalDownload(
            val origin: AnalyticsOrigin,
            val bookId: String,
        ) : UserBookListAction()
        data class ShareList(
            val list: UserBookListV2,
        ) : UserBookListAction()
        data class UpdateListImages(val listIds: List<String>) : UserBookListAction()
        data class UpdatePrivacy(
            val list: UserBookListV2,
            val newPrivacy: String,
            val origin: AnalyticsOrigin,
        ) : UserBookListAction()
    }

    sealed class UserPostAction: FableAction() {
        data class DeletePost(
            val postId: String,
            val activityId: String?,
            val origin: AnalyticsOrigin,
        ) : UserPostAction()
        data class ReportPost(
            val postId: String,
            val postUserId: String,
        ) : UserPostAction()
        data class ShowDeleteConfirmationDialog(
            val postId: String,
            val activityId: String?,
            val origin: AnalyticsOrigin,
        ) : UserPostAction()
    }

}
