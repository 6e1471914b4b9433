/*
 * Shows a comment-reply notification by hosting the CommentReplyNotification composable inside a
 * ComposeView that serves as the holder's root view. bind builds the header state from the item
 * with a root-click callback, and forwards events from the composable to itemModule together with
 * that state. onRootClick marks the item read when needed. It then branches on the type of the
 * target, dispatching navigation to the commented content and afterwards a request to open its
 * discussion. The dispatch function and the item module are constructor parameters with defaults,
 * so they can be replaced.
 */
package co.lanvizo.fable.ui.main.activityfeed

import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import co.lanvizo.core.di.FableGraph
import co.lanvizo.data.ActivityObject
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.UserActivity
import co.lanvizo.data.dispatchOpenDiscussionForContentComment
import co.lanvizo.fable.ui.main.shared.BindingViewHolder
import co.lanvizo.feeds.ActivityItemModule
import co.lanvizo.feeds.home.CommentReplyNotification
import co.lanvizo.feeds.toHeaderState
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableNavigation

class CommentReplyViewHolder(
    private val composeView: ComposeView,
    val itemModule: ActivityItemModule = ActivityItemModule(),
    private val dispatch: (Any) -> Unit = FableGraph.app.dispatch,
) : BindingViewHolder<UserActivity>(composeView) {

    /**
     * The parent supplies only the context; the new ComposeView is not attached to it here.
     */
    constructor(parent: ViewGroup) : this(ComposeView(parent.context))

    init {
        // The composition is disposed when the view tree's lifecycle is destroyed rather than when
        // the view is detached, so it survives being detached and reattached.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
    }

    override fun bind(item: UserActivity) {
        // Each bind replaces the composed content, and the header state is rebuilt inside the
        // composition from the new item.
        composeView.setContent {
            val state = item.toHeaderState {
                onRootClick(item)
            }
            CommentReplyNotification(
                item = item,
                headerState = state
            ) {
                itemModule.onEvent(it, state)
            }
        }
    }

    private fun onRootClick(item: UserActivity) {
        // A null read flag does not trigger mark-read.
        if (item.is_read == false) {
            dispatch(FableAction.NotificationAction.MarkNotificationRead(item))
        }
        // The branch is on target, not subject. Each branch dispatches navigation first and then
        // the discussion request, with a content-type string for that kind of content. Any other
        // target type does nothing beyond mark-read.
        when (val subject = item.target) {
            is ActivityObject.ActivityBookReview -> {
                dispatch(
                    FableNavigation.OpenBookReviewFullView(
                        reviewId = subject.id,
                        origin = AnalyticsOrigin.NotificationCenter
                    )
                )
                item.dispatchOpenDiscussionForContentComment(
                    contentType = "CreateReview",
                    dispatch = dispatch
                )
            }
            is ActivityObject.ActivityUserPost -> {
                dispatch(
                    FableNavigation.GoToPostDetail(
                        postId = subject.id,
                        origin = AnalyticsOrigin.NotificationCenter,
                        ignoreSpoilers = true
                    )
                )
                item.dispatchOpenDiscussionForContentComment(
                    contentType = "CreateUserContent",
                    dispatch = dispatch
                )
            }
            is ActivityObject.ActivityBookList -> {
                dispatch(
                    FableNavigation.GoToBookListDetail(listId = subject.id)
                )
                item.dispatchOpenDiscussionForContentComment(
                    contentType = "AddToBookList",
                    dispatch = dispatch
                )
            }
            is ActivityObject.ActivityReadingProgressLog -> {
                // Unlike the user-post branch, this one passes postType "FinishReading", uses the
                // DeepLink origin and does not ignore spoilers.
                dispatch(
                    FableNavigation.GoToPostDetail(
                        postId = subject.id,
                        postType = "FinishReading",
                        origin = AnalyticsOrigin.DeepLink,
                        ignoreSpoilers = false
                    )
                )
                item.dispatchOpenDiscussionForContentComment(
                    contentType = "FinishReading",
                    dispatch = dispatch
                )
            }
            else -> Unit
        }
    }
}
