/*
 * Renders a "liked" notification with Compose inside a RecyclerView holder and turns a tap on its
 * header into navigation. bind sets fresh composable content each time, sending header clicks to
 * onRootClick and other events to itemModule. onRootClick marks an unread notification read and
 * then dispatches two navigation actions for the liked target. The first opens its detail screen,
 * and the second opens the list of people who reacted with a heart.
 */
package co.lanvizo.fable.ui.main.activityfeed

import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import co.lanvizo.core.di.FableGraph
import co.lanvizo.data.ActivityObject
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.UserActivity
import co.lanvizo.fable.ui.main.shared.BindingViewHolder
import co.lanvizo.feeds.ActivityItemModule
import co.lanvizo.feeds.toHeaderState
import co.lanvizo.feeds.home.LikedNotification
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableNavigation

class LikedViewHolder(
  private val composeView: ComposeView,
  internal val itemModule: ActivityItemModule = ActivityItemModule(),
  private val dispatch: (Any) -> Unit = FableGraph.app.dispatch,
) : BindingViewHolder<UserActivity>(composeView) {
  constructor(parent: ViewGroup) : this(ComposeView(parent.context))

  init {
    // Keeps the composition alive across recycling and disposes it only when the view tree's
    // lifecycle is destroyed.
    composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
  }

  override fun bind(item: UserActivity) {
    composeView.setContent {
      val headerState = item.toHeaderState { onRootClick(item) }

      LikedNotification(
        item = item,
        headerState = headerState,
        onEvent = { event -> itemModule.onEvent(event, headerState) },
      )
    }
  }

  internal fun onRootClick(item: UserActivity) {
    // Only an explicit false triggers the mark-read action, and null is left alone.
    if (item.is_read == false) {
      dispatch(FableAction.NotificationAction.MarkNotificationRead(item))
    }
    // Each known target opens its detail view and then the heart reactors list, with a type label
    // that matches the content, while any other target does nothing.
    when (val target = item.target) {
      is ActivityObject.ActivityBookReview -> {
        dispatch(FableNavigation.OpenBookReviewFullView(reviewId = target.id, origin = AnalyticsOrigin.NotificationCenter))
        dispatch(FableNavigation.GoToListReactionAuthors(target.id, "❤️", "CreateReview"))
      }

      is ActivityObject.ActivityUserPost -> {
        dispatch(FableNavigation.GoToPostDetail(target.id, origin = AnalyticsOrigin.NotificationCenter, ignoreSpoilers = true))
        dispatch(FableNavigation.GoToListReactionAuthors(target.id, "❤️", "CreateUserContent"))
      }
      is ActivityObject.ActivityBookList -> {
        dispatch(FableNavigation.GoToBookListDetail(target.id))
        dispatch(FableNavigation.GoToListReactionAuthors(target.id, "❤️", "AddToBookList"))
      }
      is ActivityObject.ActivityReadingProgressLog -> {
        dispatch(FableNavigation.GoToPostDetail(target.id, "FinishReading", AnalyticsOrigin.DeepLink))
        dispatch(FableNavigation.GoToListReactionAuthors(target.id, "❤️", "FinishReading"))
      }
      else -> Unit
    }
  }
}
