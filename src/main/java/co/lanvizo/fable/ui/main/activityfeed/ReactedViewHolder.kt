package co.lanvizo.fable.ui.main.activityfeed

import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import co.lanvizo.analytics.FableAnalytics
import co.lanvizo.core.di.FableGraph
import co.lanvizo.data.ActivityObject
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.ThreadParentType
import co.lanvizo.data.UserActivity
import co.lanvizo.data.dispatchOpenDiscussionForContentReaction
import co.lanvizo.feeds.ActivityItemModule
import co.lanvizo.feeds.toHeaderState
import co.lanvizo.feeds.home.ReactedNotification
import co.lanvizo.fable.ui.main.shared.BindingViewHolder
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableNavigation

/**
 * A [UserActivity] whereby someone has reacted to one of your contributions.
 *
 * For example:
 *
 * - Someone reacted to your review
 * - Someone reacted to your comment
 * - Someone reacted to one of your book lists
 */
class ReactedViewHolder(
  private val composeView: ComposeView,
  private val itemModule: ActivityItemModule = ActivityItemModule(),
  private val dispatch: (Any) -> Unit = FableGraph.app.dispatch
): BindingViewHolder<UserActivity>(composeView) {

  init {
    // Disposal is tied to the view tree's lifecycle rather than to window detach, so the
    // composition survives the row being detached and reattached while scrolling.
    composeView.setViewCompositionStrategy(
      ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
    )
  }

  constructor(parent: ViewGroup): this(ComposeView(parent.context))

  override fun bind(item: UserActivity) {
    // Each bind replaces the previous content, so the click lambda below always refers to the item
    // bound last.
    composeView.setContent {
      val state = item.toHeaderState {
        onRootClick(item)
      }
      ReactedNotification(
          item = item,
          headerState = state,
          onEvent = { itemModule.onEvent(it, state) },
      )
    }
  }

  private fun onRootClick(item: UserActivity) {
    // Only an explicit false marks the notification read; a null is_read sends nothing.
    if (item.is_read == false) {
      dispatch(FableAction.NotificationAction.MarkNotificationRead(item))
    }

    // Read marking has already been dispatched, so a target outside these four types still marks
    // the item read but navigates nowhere.
    when (val target = item.target) {
      is ActivityObject.ActivityBookReview -> {
        dispatch(
            FableNavigation.OpenBookReviewFullView(
                reviewId = target.id,
                origin = AnalyticsOrigin.NotificationCenter
            )
        )

        item.dispatchOpenDiscussionForContentReaction("CreateReview", dispatch)
      }
      is ActivityObject.ActivityUserPost -> {
        dispatch(
            FableNavigation.GoToPostDetail(
                postId = target.id,
                origin = AnalyticsOrigin.NotificationCenter,
                ignoreSpoilers = true
            )
        )

        item.dispatchOpenDiscussionForContentReaction("CreateUserContent", dispatch)
      }
      is ActivityObject.ActivityBookList -> {
        dispatch(FableNavigation.GoToBookListDetail(target.id))

        item.dispatchOpenDiscussionForContentReaction("AddToBookList", dispatch)
      }
      is ActivityObject.ActivityClubBook -> {
        val reaction = item.subject as? ActivityObject.ActivityReaction
        val replyMessage = reaction?.message
        val club = (item.target as? ActivityObject.ActivityClubBook)?.club
        val clubBook = (item.target as? ActivityObject.ActivityClubBook)

        // A missing message, club or club book ends the click here, after read marking but before
        // any navigation or analytics.
        if (replyMessage == null || clubBook == null || club == null) {
          // Must be nonnull to proceed.
          return
        }

        val parentId: String
        val parentType: ThreadParentType

        // We go a layer up if `in_reply_to` is present. This case occurs when you see a reaction
        // on a message reply, where the parent id and type must be the reply itself.
        val inReplyTo = replyMessage.in_reply_to
        // For a reaction on a reply whose in_reply_to has id "m1", the thread opens on "m1"
        // instead of the reply's own id. A null type_2 there falls back to MESSAGE.
        if (inReplyTo != null) {
          parentId = inReplyTo.id
          parentType = inReplyTo.type_2 ?: ThreadParentType.MESSAGE
        } else {
          parentId = replyMessage.id
          parentType = ThreadParentType.MESSAGE
        }

        // Navigation goes out before the analytics event, so the tap is recorded against the
        // thread screen it lands on.
        dispatch(
            FableAction.ClubAction.OnDeepLinkRoomThreadClick(
                clubId = club.id,
                clubBookId = clubBook.id,
                roomId = replyMessage.room_id ?: "",
                threadId = parentId,
                threadParentType = parentType
            )
        )

        // Fire analytics off with a [DiscussionThread] origin since we will start on this screen.
        dispatch(
            FableAnalytics.Notification.NotificationTapped(
                item = item,
                destinationId = replyMessage.id,
                destinationType = AnalyticsOrigin.DiscussionThread.apiName
            )
        )
      }
      else -> Unit
    }
  }
}
