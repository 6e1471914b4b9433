/*
 * Loads the activities a user has liked, one page at a time, and publishes them as a StateFlow of
 * ProfileLikesState. handleEvent routes each event. OnStart resets paging and loads the first
 * page, and scrolling to the bottom loads the next page. Spoiler and like clicks edit the
 * in-memory likeItems list. Every change ends in emitState, which publishes a copy of that list
 * with the current hasNextPage. Like clicks update the item at once and are reverted if the item
 * module reports failure.
 */
package co.lanvizo.fable.ui.main.profile.publicprofile.likes

import androidx.compose.runtime.mutableStateListOf
import androidx.lifecycle.ViewModel
import co.lanvizo.core.FableRepository
import co.lanvizo.core.HomeFeedItemModuleInterface
import co.lanvizo.core.di.FableGraph
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.data.ActivityObject
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.UserActivity
import co.lanvizo.fable.R
import co.lanvizo.feeds.home.HomeFeedModule
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableNavigation
import co.lanvizo.utils.FableLog
import co.lanvizo.utils.extractCursorOffset
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

public class LikesListViewModel(
    private val fableRepository: FableRepository = FableGraph.repository.fableRepository,
    private val homeFeedModule: HomeFeedModule = HomeFeedModule(),
    private val dispatch: (Any) -> Unit = { FableGraph.app.dispatch(it) },
    private val getItemModule: (UserActivity) -> HomeFeedItemModuleInterface = { homeFeedModule.getItemModule(it) }
) : ViewModel() {

    // Starts with isLoading true and an empty list. emitState never passes isLoading, so later
    // states take that parameter's default.
    private val _state = MutableStateFlow(ProfileLikesState(isLoading = true, likeItems = listOf()))

    public val state: StateFlow<ProfileLikesState>
        get() = _state
    private var likeItems = mutableStateListOf<ProfileLikeItem>()
    private var usedId: String? = null
    private var nextPageOffset = 0
    // Holds the offset last requested by scrolling. Starting at -1 lets the first scroll through
    // even when nextPageOffset is 0.
    private var prevPageOffset = -1
    private var hasNextPage = false
    // This set is not cleared by onStart, so spoilers already revealed stay revealed when the list
    // is reloaded.
    private val spoilersShown = mutableSetOf<String>()
    // Holds the ids of items whose like request is still running. A second click on the same item
    // is ignored until that request finishes.
    private var likePostInProgress: MutableSet<String> = mutableSetOf()

    public suspend fun handleEvent(item: UserActivity?, event: ProfileLikesEvent) {
        when (event) {
            is ProfileLikesEvent.OnStart -> {
                usedId = event.userId
                onStart(event.userId)
            }
            ProfileLikesEvent.OnScrolledToBottom -> {
                // Only load a page that has not been requested yet
                usedId?.takeIf {
                    // Example: a page returns offset 20, so scrolling sets prevPageOffset to 20
                    // and loads. A second scroll before the response arrives sees 20 > 20 as false
                    // and is skipped.
                    hasNextPage && nextPageOffset > prevPageOffset
                }?.let {
                    prevPageOffset = nextPageOffset
                    onLoadUserLikes(userId = it)
                }
            }
            is ProfileLikesEvent.OnItemSpoilerClick -> {
                item?.also {
                    onItemSpoilerClick(it.id)
                }
            }
            is ProfileLikesEvent.OnItemLikeClick -> {
                item?.also {
                    onItemLikeClick(it, event)
                }
            }
        }
    }

    private suspend fun onItemLikeClick(item: UserActivity, event: ProfileLikesEvent.OnItemLikeClick) {
        if (likePostInProgress.contains(item.id)) return
        likePostInProgress.add(item.id)
        // event.liked is read as the state before the click. For a liked item with 5 likes, this
        // shows it unliked with 4.
        updateLike(event = event, liked = event.liked)
        val result = getItemModule(item).onLikeClick(event.liked)
        // On failure, the negated flag reverses the edit and restores the liked item with 5 likes.
        if (!result) updateLike(event = event, liked = !event.liked)
        likePostInProgress.remove(item.id)
        // Runs after every like attempt that was not ignored, whatever the result.
        dispatch(FableNavigation.CheckAndShowAppReviewDialog(origin = AnalyticsOrigin.ProfileLikes))
    }

    private suspend fun updateLike(event: ProfileLikesEvent.OnItemLikeClick, liked: Boolean) {
        val index = likeItems.indexOfFirst { it.item.id == event.itemId }
        val likeCount = if (liked) {
            likeItems[index].likes - 1
        } else {
            likeItems[index].likes + 1
        }
        likeItems[index] = likeItems[index].copy(isLiked = !liked, likes = likeCount)
        emitState()
    }

    private suspend fun onItemSpoilerClick(activityId: String) {
        spoilersShown.add(activityId)
        // The id is recorded even when no loaded item matches, so an item that arrives in a later
        // page shows its spoiler.
        val index = likeItems.indexOfFirst { it.item.id == activityId }.takeIf { it != -1 }
        if (index != null) {
            likeItems[index] = likeItems[index].copy(spoilerShown = true)
            emitState()
        }
    }

    // A null userId leaves the list and the paging state unchanged.
    private suspend fun onStart(userId: String?) {
        userId?.let {
            likeItems.clear()
            nextPageOffset = 0
            prevPageOffset = -1
            onLoadUserLikes(it)
        }
    }

    @Suppress("TooGenericExceptionCaught")
    private suspend fun onLoadUserLikes(userId: String) {
        // A thrown exception becomes null and fails the Success check below. Errors and
        // non-success responses therefore get the same logging and toast.
        val response = withContext(Dispatchers.IO) {
            try {
                fableRepository.getUserLikes(userId = userId, offset = nextPageOffset)
            } catch (error: Exception) {
                FableLog.log("Exception getting likes for user: $userId, ${error.message}")
                FableLog.e(ProfileLikesException("Exception getting user likes"))
                null
            }
        }
        if (response !is NetworkResponse.Success) {
            FableLog.log("Failed to get user likes response: $response")
            FableLog.e(ProfileLikesException("Exception getting user likes"))
            dispatch(
                FableAction.UI.ShowToast(messageRes = R.string.network_error_book_posts)
            )
            return
        }
        hasNextPage = response.body.next != null
        // With no next cursor, hasNextPage becomes false and the offset falls back to 0, so the
        // scroll gate blocks further loads.
        nextPageOffset = response.body.next.extractCursorOffset() ?: 0
        // New items are appended after those already loaded, without removing duplicates.
        likeItems.addAll(
            response.body.results.map {
                val isLikeObject = homeFeedModule.isLikeRowType(it.type)
                val userLiked = it.user_data?.like == true
                val likes = it.counters?.likes ?: 0
                val comments = it.counters?.comments ?: 0
                // Only reading-progress-log subjects hide the share control.
                val showForwardCaret = it.subject !is ActivityObject.ActivityReadingProgressLog
                val headerState = homeFeedModule.getHeaderState(it)
                val spoilerShown = spoilersShown.contains(it.id)
                ProfileLikeItem(
                    item = it,
                    headerState = headerState,
                    spoilerShown = spoilerShown,
                    isLikeRowEnabled = isLikeObject,
                    isLiked = userLiked,
                    likes = likes,
                    comments = comments,
                    showShare = showForwardCaret
                )
            }
        )
        emitState()
    }

    private suspend fun emitState() {
        // toList hands collectors a snapshot, so later edits to likeItems do not change a state
        // that was already emitted.
        _state.emit(
            ProfileLikesState(
                hasNextPage = hasNextPage,
                likeItems = likeItems.toList()
            )
        )
    }
}
