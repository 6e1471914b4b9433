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

fun MainActivity.reportUserPostImpl(postId: String, postUserId: String) = reportToSupport("Post", postId, postUserId)

/** Opens a support chat prefilled with the reported [kind] (Post, Review), its author and the reporter, as the other report actions do. */
fun MainActivity.reportToSupport(kind: String, id: String, authorId: String) {
    val message = "\n\n\n----------------------" +
            "\nReport " + kind +
            "\nUser ID: " + authorId +
            "\n" + kind + " ID: " + id +
            "\nReported by User ID: " + appStateRepository.getCurrentUser().id
    Common.dispatch(
        FableNavigation.GoToSupportPage(FableNavigation.GoToSupportPage.SupportPage.CHAT, "Report A " + kind, message)
    )
}
