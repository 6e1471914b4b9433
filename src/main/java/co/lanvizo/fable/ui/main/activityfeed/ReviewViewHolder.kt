/*
 * Binds a book-review activity into a Compose-backed list row. Each bind replaces the ComposeView
 * content with a Review composable. Its header click goes to onRootClick, which marks an unread
 * notification as read and then dispatches navigation to the full review. All actions go through
 * the injected dispatch function, which defaults to the app graph's dispatcher.
 */
package co.lanvizo.fable.ui.main.activityfeed

import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import co.lanvizo.core.di.FableGraph
import co.lanvizo.data.ActivityObject
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.UserActivity
import co.lanvizo.feeds.ActivityItemModule
import co.lanvizo.feeds.review.Review
import co.lanvizo.feeds.toHeaderState
import co.lanvizo.fable.ui.main.shared.BindingViewHolder
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableNavigation

/**
 * A [UserActivity] whereby someone wrote a book review.
 */
class ReviewViewHolder(
  private val composeView: ComposeView,
  private val itemModule: ActivityItemModule = ActivityItemModule(),
  private val dispatch: (Any) -> Unit = FableGraph.app.dispatch
): BindingViewHolder<UserActivity>(composeView) {

  /**
   * The composition is disposed when the hosting view tree's lifecycle is destroyed, not each time
   * the row detaches from the window.
   */
  init {
    composeView.setViewCompositionStrategy(
      ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
    )
  }

  constructor(parent: ViewGroup): this(ComposeView(parent.context))

  override fun bind(item: UserActivity) {
    composeView.setContent {
      // The header state is built inside the content block, so the click lambda captures the item
      // being bound now.
      val state = item.toHeaderState { onRootClick(item) }
      Review(
          item = item,
          headerState = state,
          onEvent = { itemModule.onEvent(it, state) },
          dispatch = dispatch,
      )
    }
  }

  private fun onRootClick(item: UserActivity) {
    // Only an explicit false triggers mark-read; a null is_read is left alone.
    if (item.is_read == false) {
      dispatch(FableAction.NotificationAction.MarkNotificationRead(item))
    }

    // The subject is cast directly, so a subject that is not an ActivityBookReview throws
    // ClassCastException here.
    dispatch(
        FableNavigation.OpenBookReviewFullView(
            reviewId = (item.subject as ActivityObject.ActivityBookReview).id,
            origin = AnalyticsOrigin.NotificationCenter
        )
    )
  }
}
