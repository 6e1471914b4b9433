package co.lanvizo.fable.ui.main

import android.os.Parcelable
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.lanvizo.core.FableRepository
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.data.SuggestionType
import co.lanvizo.fable.R
import co.lanvizo.redux.FableAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.withContext
import kotlinx.parcelize.Parcelize
import timber.log.Timber

data class MainState(
  val user: User? = null,
  val loggedIn: Boolean = false,
  val deepLinkNavigationArgs: DeepLinkNavigationArgs? = null,
  val latestNotificationId: String? = null,
  val latestTimelineActivityId: String? = null,
  val activeNudges: List<Nudge> = emptyList(),
  val weeklyQuizzes: List<WeeklyQuiz> = emptyList(),
  val progress: WeeklyQuizProgress? = null,
  val featureFlags: FeatureFlags? = null,
)

@Parcelize
data class DeepLinkNavigationArgs(
  val activityType: ActivityType,
  val itemId: String,
) : Parcelable

class MainModel(
  initialState: MainState,
  private val dispatch: (Any) -> Unit,
  localRepository: FableLocalRepositoryV1,
  private val repository: FableRepository,
  private val syncManager: SyncManager,
) : ViewModel() {

  /**
   * Values arrive as an array in the order of the flows listed below, so the indexes in the lambda
   * must change whenever that order does. Until every flow has emitted once, the state stays at
   * initialState, and Eagerly starts collecting as soon as the model is built.
   */
  val state: StateFlow<MainState> =
    combine(
      localRepository.user,
      localRepository.notificationsMetadata,
      localRepository.timelineActivityMetadata,
      localRepository.allRawNudges,
      localRepository.weeklyQuizzes,
      localRepository.weeklyQuizProgress,
      localRepository.featureFlags,
    ) { values ->
      initialState.copy(
        user = values[0] as? User,
        loggedIn = values[0] != null,
        latestNotificationId = (values[1] as NotificationMetadata).lastFetchedLatestNotificationId,
        latestTimelineActivityId = (values[2] as TimelineActivityMetadata).top,
        activeNudges = (values[3] as List<Nudge>).filter(Nudge::isActive),
        weeklyQuizzes = values[4] as List<WeeklyQuiz>,
        progress = values[5] as WeeklyQuizProgress?,
        featureFlags = values[6] as FeatureFlags?,
      )
    }
      .stateIn(viewModelScope, SharingStarted.Eagerly, initialState)

  suspend fun markActivityAsRead(activityId: String) {
    // Thrown exceptions become UnknownError, so they go through the same failure branch as an
    // unsuccessful response.
    val networkResponse = withContext(Dispatchers.IO) {
      try {
        repository.markActivityAsRead(activityId = activityId)
      } catch (e: Exception) {
        Timber.e(e, "Exception marking activity as read")
        NetworkResponse.UnknownError(e)
      }
    }

    // Success is required before the read state is dispatched; on failure only a log is written.
    if (networkResponse is NetworkResponse.Success) {
      dispatch(FableAction.NotificationAction.MarkActivityAsReadSuccess(activityId = activityId))
    } else {
      Timber.e("Error marking activity as read: $networkResponse")
    }
  }

  suspend fun markAllNotificationsRead() {
    val networkResponse = withContext(Dispatchers.IO) {
      try {
        repository.markAllNotificationsRead()
      } catch (e: Exception) {
        Timber.e(e, "Exception marking notifications as read")
        NetworkResponse.UnknownError(e)
      }
    }

    if (networkResponse is NetworkResponse.Success) {
      dispatch(FableAction.NotificationAction.MarkAllNotificationsReadSuccess)
    } else {
      Timber.e("Error marking notifications as read: $networkResponse")
      // Of these calls, only this failure path shows a message to the user.
      dispatch(FableAction.UI.ShowSnackbar(
        message = R.string.network_error_notifications_read,
      ))
    }
  }

  suspend fun getAndCacheLatestNotifications() {
    val networkResponse = withContext(Dispatchers.IO) {
      try {
        repository.getNotifications(page = 1, cursor = null)
      } catch (e: Exception) {
        Timber.e(e, "Exception getting notifications v2")
        NetworkResponse.UnknownError(e)
      }
    }

    if (networkResponse is NetworkResponse.Success) {
      // The first result on page one is taken as the newest; an empty list caches nothing and
      // leaves the previous id in place.
      val newestNotification = networkResponse.body.results.firstOrNull()
      if (newestNotification != null) {
        dispatch(FableAction.NotificationAction.CacheLatestNotificationId(newestNotification.id))
      }
    } else {
      Timber.e("Error getting latest notifications: $networkResponse")
    }
  }

  suspend fun getAndCacheLatestTimelineActivity() {
    val networkResponse = withContext(Dispatchers.IO) {
      try {
        repository.getTimeline(page = 1, cursor = null)
      } catch (e: Exception) {
        Timber.e(e, "Exception fetching timeline top-of-feed")
        NetworkResponse.UnknownError(e)
      }
    }

    if (networkResponse is NetworkResponse.Success) {
      // An empty timeline keeps the previously cached top activity id.
      val newestActivity = networkResponse.body.results.firstOrNull()
      if (newestActivity != null) {
        dispatch(FableAction.UserActivityTimelineAction.CacheTimelineLatestActivityId(newestActivity.id))
      }
    } else {
      Timber.e("Exception fetching timeline top-of-feed: $networkResponse")
    }
  }

  suspend fun postActivitySuggestion(activityId: String, type: SuggestionType) {
    val networkResponse = withContext(Dispatchers.IO) {
      try {
        repository.postActivitySuggestion(activityId = activityId, type = type)
      } catch (e: Exception) {
        Timber.e(e, "Exception sending activity suggestion")
        NetworkResponse.UnknownError(e)
      }
    }

    if (networkResponse is NetworkResponse.Success) {
      dispatch(
        FableAction.UI.ShowToast(
          message = R.string.activity_feed_suggestion_success
        )
      )
    } else {
      Timber.e("Error sending activity suggestion: $networkResponse")
    }
  }
}
