/*
 * Shows a post-mention notification as Compose content inside a view holder's ComposeView. Each
 * bind replaces that content and builds header state from the activity. A click on the header root
 * goes to onRootClick, and other notification events go to itemModule together with the same
 * header state. onRootClick sends its actions through dispatch, which defaults to the app graph's
 * dispatcher.
 */
package co.lanvizo.fable.ui.main.notificationcenter

import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import co.lanvizo.core.di.FableGraph
import co.lanvizo.data.ActivityObject
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.UserActivity
import co.lanvizo.feeds.ActivityItemModule
import co.lanvizo.feeds.home.post.notification.PostMentionNotification
import co.lanvizo.feeds.toHeaderState
import co.lanvizo.fable.ui.main.shared.BindingViewHolder
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableNavigation

internal class UserPostMentionViewHolder(
    private val composeView: ComposeView,
    val itemModule: ActivityItemModule = ActivityItemModule(),
    private val dispatch: (Any) -> Unit = FableGraph.app.dispatch,
) : BindingViewHolder<UserActivity>(composeView) {

    constructor(parent: ViewGroup) : this(composeView = ComposeView(parent.context))

    init {
        // Keeps the composition alive across detach and reattach, and disposes it only when the
        // view tree's lifecycle is destroyed.
        composeView.setViewCompositionStrategy(strategy = ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
    }

    override fun bind(item: UserActivity) {
        composeView.setContent {
            val headerState = item.toHeaderState(onRootClick = { onRootClick(item) })
            PostMentionNotification(
                item = item,
                headerState = headerState,
                onEvent = { itemModule.onEvent(event = it, state = headerState) },
            )
        }
    }

    internal fun onRootClick(item: UserActivity) {
        // Only an explicit false marks the notification read, so a null is_read dispatches nothing
        // here.
        if (item.is_read == false) {
            dispatch(FableAction.NotificationAction.MarkNotificationRead(item))
        }

        // Navigation is dispatched after the read action. The cast requires the subject to be an
        // ActivityUserPost and throws otherwise.
        dispatch(
            FableNavigation.GoToPostDetail(
                postId = (item.subject as ActivityObject.ActivityUserPost).id,
                origin = AnalyticsOrigin.NotificationCenter,
            ),
        )
    }
}
