package co.lanvizo.fable.ui.main

import co.lanvizo.common.Common
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.fable.ui.main.post.ConfirmDeletePostDialog
import co.lanvizo.redux.FableNavigation

// The posts' FableMiddleware methods: MainActivity's overrides delegate here.

/** Confirming the dialog dispatches DeletePost, which comes back to deleteUserPost. */
fun MainActivity.confirmDeletePostImpl(postId: String, activityId: String?, origin: AnalyticsOrigin) {
    ConfirmDeletePostDialog(postId, activityId, origin, Common::dispatch).show(supportFragmentManager, null)
}

/** Opens a support chat prefilled with the post and both users, as the other report actions do. */
fun MainActivity.reportUserPostImpl(postId: String, postUserId: String) {
    val message = "\n\n\n----------------------" +
            "\nReport Post" +
            "\nUser ID: " + postUserId +
            "\nPost ID: " + postId +
            "\nReported by User ID: " + appStateRepository.getCurrentUser().id
    Common.dispatch(
        FableNavigation.GoToSupportPage(FableNavigation.GoToSupportPage.SupportPage.CHAT, "Report A Post", message)
    )
}
