/*
 * A view model for the home feed: it turns screen events into feed loads, navigation and
 * analytics, and publishes one state object through a StateFlow. Screen events enter through
 * handleEvent, handleItemEvent, handleBookReviewCardEvent and handleReadingStreaksEvent, and leave
 * as actions through dispatch and as analytics through track. Private fields such as the item
 * list, the page cursor, the refresh and unread-chat flags hold the real state, and emitState
 * rebuilds the whole HomeFeedState from them. A field change therefore reaches the screen only
 * when emitState runs next. onStart must come first, because its first call loads the first page
 * and starts the long-lived collectors.
 */
package co.lanvizo.feeds.home

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.lanvizo.analytics.FableAnalytics
import co.lanvizo.analytics.HomeFeedAnalytics
import co.lanvizo.common.Common
import co.lanvizo.common.withShareUrlInObjects
import co.lanvizo.core.AppState
import co.lanvizo.core.AppStateRepository
import co.lanvizo.core.BookRepository
import co.lanvizo.core.DatabaseSocialConnectionRepository
import co.lanvizo.core.DuplicatesException
import co.lanvizo.core.FeatureFlag
import co.lanvizo.core.FeatureManager
import co.lanvizo.core.FlagManager
import co.lanvizo.core.GroupChatSyncModule
import co.lanvizo.core.HomeFeedItemModuleInterface
import co.lanvizo.core.HomeFeedRepository
import co.lanvizo.core.PerformanceLogging
import co.lanvizo.core.UserRepository
import co.lanvizo.core.di.FableGraph
import co.lanvizo.core.getCurrentUser
import co.lanvizo.core.network.FableError
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.core.network.getHttpCode
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.CursorPayload
import co.lanvizo.data.User
import co.lanvizo.data.UserActivity
import co.lanvizo.feeds.home.follow.FollowSuggestionModule
import co.lanvizo.feeds.home.item.HomeFeedItemEvent
import co.lanvizo.feeds.home.item.HomeFeedItemState
import co.lanvizo.feeds.home.streaks.ReadingStreakEvent
import co.lanvizo.feeds.home.streaks.ReadingStreaksState
import co.lanvizo.feeds.home.streaks.ReadingStreaksViewModel
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableNavigation
import co.lanvizo.reviews.ReviewsModule
import co.lanvizo.ui.R
import co.lanvizo.uiutils.AlertDialogButtonSpecs
import co.lanvizo.uiutils.AlertDialogSpecs
import co.lanvizo.uiutils.reviews.BookReviewCardEvent
import co.lanvizo.utils.DateUtils
import co.lanvizo.utils.FableLog
import co.lanvizo.utils.appendQueryParam
import co.lanvizo.utils.doesNotContain
import co.lanvizo.utils.extractCursorKey
import co.lanvizo.utils.isNotNullOrEmpty
import timber.log.Timber
import java.time.Duration
import java.time.Instant
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Each dependency has a default from FableGraph. The default modalModule is built from the
 * flagManager, featureManager, appStateRepository, dispatch and track given earlier in this list,
 * so passing any of those also changes the modal module. getItemModule defaults to
 * homeFeedModule's own lookup.
 */
class HomeFeedViewModel(
    private val appStateRepository: AppStateRepository = FableGraph.data.appStateRepository,
    private val homeFeedModule: HomeFeedModule = HomeFeedModule(),
    private val reviewModule: ReviewsModule = ReviewsModule(),
    private val analyticsModule: HomeFeedAnalyticsModule = HomeFeedAnalyticsModule(),
    private val dispatch: (Any) -> Unit = { FableGraph.app.dispatch(it) },
    internal val track: (FableAnalytics) -> Unit = { Common.track(it) },
    private val repository: HomeFeedRepository = FableGraph.repository.homeFeedRepository,
    private val featureManager: FeatureManager = FableGraph.app.featureManager,
    private val flagManager: FlagManager = FableGraph.app.flagManager,
    internal val databaseSocialConnectionRepository: DatabaseSocialConnectionRepository = FableGraph.database.socialConnectionRepository,
    internal val bookRepository: BookRepository = FableGraph.repository.bookRepository,
    private val getItemModule: (UserActivity) -> HomeFeedItemModuleInterface = homeFeedModule::getItemModule,
    private val modalModule: ModalOnLaunchModule = ModalOnLaunchModule(flagManager, featureManager, appStateRepository, dispatch, track),
    private val groupChatSyncModule: GroupChatSyncModule = GroupChatSyncModule(),
    private val readingStreaksViewModel: ReadingStreaksViewModel = ReadingStreaksViewModel()
) : ViewModel() {
    companion object {
        private val ORIGIN = AnalyticsOrigin.HomeFeed

        /**
         * A feed counts as expired after more than this many whole minutes since the last
         * successful load; with HF_QUICK_EXPIRATION enabled the limit is 1 instead.
         */
        private const val FEED_EXPIRATION_MINUTES = 20

        /**
         * Milliseconds that forceRefresh waits before it sends the request.
         */
        private const val REFRESH_DELAY = 2000L

        /**
         * URLs containing this text get the current user's referral id appended when clicked,
         * under the parameter name REFERRAL_ID.
         */
        const val FABLE_DOMAIN = "readers.example"
        const val REFERRAL_ID = "referralID"
    }

    // Set at the end of the first onStart's one-time block; later starts skip that block.
    private var started = false
    // Zero means no load has succeeded yet, and isFeedExpired returns false while it is zero.
    private var lastRefreshTimeInMillis: Long = 0L
    // Set by an expired feed or a successful mute and cleared only by onRefresh; forceRefresh
    // leaves it as it is.
    private var shouldShowRefreshButton = false
    // Set after the first remote group chat fetch, so later queries rely on the local check alone.
    private var hasFetchedGroupChat = false
    private var hasUnreadChats = false

    // emitState reports hasNextPage as this being non-null, and onScrollToBottom loads more only
    // when it is non-null. Refresh and expiry set it to null so the next request starts at the
    // first page.
    private var nextPageCursor: String? = null
    internal val userRepository: UserRepository = FableGraph.repository.userRepository
    // emitState passes this list itself as itemsStates, so in-place edits such as onItemUpdated
    // and updateLike change the list the state holds without a new emission.
    private var itemStates: SnapshotStateList<HomeFeedItemState> = mutableStateListOf()
    // Ids whose spoilers the user revealed; handed to convertToHomeFeedItems on every load so
    // reloaded items can keep the reveal.
    private val spoilersShown: MutableSet<String> = mutableSetOf()
    // Ids with a like request running; further like taps on the same id are dropped until it ends.
    private var likePostInProgress: MutableSet<String> = mutableSetOf()
    // Summary from the last successful page's meta, or empty; the debug view receives it.
    private var debugSummaryText: String = ""
    internal var recentlyUpdatedConnections: Map<String, Boolean> = emptyMap()
    // Ids already sent as ItemViewed, so each id is tracked once for the life of the view model.
    private val viewedItems = mutableSetOf<String>()

    // Read once at construction, so later changes to the repository's current user are not seen
    // here.
    internal val currentUser: User = appStateRepository.currentUser

    // Starts with isRefreshing true so a spinner shows before the first load. hasUnreadChats and
    // recentlyUpdatedConnections take the fields' initial values.
    private val state = MutableStateFlow(
        HomeFeedState(
            isRefreshing = true,
            shouldShowCreateOnFableModal = false,
            hasUnreadNotifications = appStateRepository.getState().notifications.hasUnseen(),
            hasNextPage = false,
            itemsStates = emptyList(),
            scrollToTop = false,
            recentlyUpdatedConnections = recentlyUpdatedConnections,
            shouldShowDebugMode = featureManager.isEnabled(FeatureFlag.HF_DEBUG_MODE),
            shouldShowAllCaughtUpItem = false,
            shouldShowRefreshButton = false,
            hasUnreadChats = hasUnreadChats,
            shouldShowGroupChat = false,
            readingStreaksState = ReadingStreaksState()
        )
    )

    // Suspends until the chosen handler returns. Some handlers only launch work in viewModelScope,
    // so their state change arrives after this returns.
    suspend fun handleEvent(event: HomeFeedEvent) {
        when (event) {
            is HomeFeedEvent.OnStart -> onStart()
            is HomeFeedEvent.FindUsersTap -> findUsersTap()
            is HomeFeedEvent.DebugInfoTap -> debugInfoTap()
            is HomeFeedEvent.OnRefresh -> onRefresh()
            is HomeFeedEvent.ForceRefresh -> forceRefresh()
            is HomeFeedEvent.ScrollToTopComplete -> scrollToTopComplete()
            is HomeFeedEvent.NotificationsTap -> notificationsTap()
            is HomeFeedEvent.GroupChatTap -> groupChatTap()
            is HomeFeedEvent.OnCreateOnFableClick -> onCreateOnFableClick()
            is HomeFeedEvent.OnCreateOnFableModalDismiss -> onCreateOnFableModalDismiss()
            is HomeFeedEvent.OnAppStateUpdate -> onStateUpdate(event.state)
            is HomeFeedEvent.OnItemDeleted -> deletedItem(event.itemId)
            is HomeFeedEvent.OnScrollToBottom -> onScrollToBottom()
            is HomeFeedEvent.OnItemUpdated -> onItemUpdated(event.itemId, event.totalComments)
            is HomeFeedEvent.OnItemViewed -> onItemView(event.itemId, event.itemType, event.rank, event.read, event.dataSource)
            is HomeFeedEvent.OnDialogDismiss -> onDialogDismiss()
        }
    }

    fun getState(): StateFlow<HomeFeedState> = state

    // Launches and returns at once; the origin is set again before every event.
    fun handleBookReviewCardEvent(item: UserActivity, event: BookReviewCardEvent) {
        viewModelScope.launch {
            reviewModule.setOriginAndIsCurrentUser(ORIGIN)
            reviewModule.handleEvent(item = item, event = event)
        }
    }

    // Streak state reaches HomeFeedState only through the collector that queryForReadingStreaks
    // starts, which calls emitState on each change.
    suspend fun handleReadingStreaksEvent(event: ReadingStreakEvent) {
        readingStreaksViewModel.handleEvent(event)
    }

    // The text is empty until a page loads with a meta summary.
    private fun debugInfoTap() {
        dispatch(FableNavigation.GoToDebugView(debugSummaryText))
    }

    private fun findUsersTap() {
        dispatch(FableNavigation.GoToUserSearch)
        track(HomeFeedAnalytics.UserSearchTap)
    }

    private fun notificationsTap() {
        dispatch(FableNavigation.GoToNotificationCenter)
    }

    private fun groupChatTap() {
        dispatch(FableNavigation.GoToGroupChatInbox)
        track(FableAnalytics.GroupChat.TappedHomeFeedEntry)
    }

    // emitState's modal flag defaults to false, so the modal stays open only until the next
    // emitState call from any handler.
    private suspend fun onCreateOnFableClick() {
        track(HomeFeedAnalytics.CreatorToolsTap)
        emitState(shouldShowCreateOnFableModal = true)
    }

    // Emitting with defaults closes the modal, since nothing else stores that flag.
    private suspend fun onCreateOnFableModalDismiss() {
        emitState()
    }

    // The cursor is cleared before loading so the request fetches the first page and the success
    // path replaces the list. On success emitState's default turns isRefreshing off; on failure
    // only isRefreshing is cleared.
    private suspend fun onRefresh() {
        emitState(isRefreshing = true)
        shouldShowRefreshButton = false
        nextPageCursor = null
        getItems(replaceItems = true)
    }

    // Unlike onRefresh, it keeps shouldShowRefreshButton as it is and waits REFRESH_DELAY (2
    // seconds) before requesting.
    private suspend fun forceRefresh() {
        emitState(isRefreshing = true)
        nextPageCursor = null
        delay(REFRESH_DELAY)
        getItems(replaceItems = true)
    }

    // Copies the current state, changing only scrollToTop, so no other field is recomputed.
    private fun scrollToTopComplete() {
        state.value = state.value.copy(scrollToTop = false)
    }

    // Compares against the last emitted state. emitState rereads unread notifications from
    // appStateRepository rather than from newState, and a chat mismatch triggers a new query
    // instead of copying newState's value.
    private suspend fun onStateUpdate(newState: AppState) {
        if (state.value.hasUnreadNotifications != newState.notifications.hasUnseen()) {
            emitState()
        }

        if (state.value.hasUnreadChats != newState.hasUnreadGroupChats) {
            queryForUnreadMessages(currentUser.id)
        }
    }

    // The first load, the clearing of saved navigation and the two collectors run only on the
    // first start. The later steps run on every start.
    private suspend fun onStart() {
        PerformanceLogging.logHomeFeedEventBeginOnStartTime()

        if (!started) {
            FableGraph.app.navigationSaver.clearSavedNavigation()
            getItems()
            queryForReadingStreaks()
            // One collector for the life of the view model. Each emission replaces the
            // connections and emits state.
            viewModelScope.launch {
                observeSocialConnectionUpdates()
            }
            started = true
        }

        // When expired, the loaded items stay on screen but the cursor is dropped, so hasNextPage
        // becomes false and scrolling to the bottom shows the all-caught-up item until a refresh.
        if (isFeedExpired()) {
            shouldShowRefreshButton = true
            nextPageCursor = null
            emitState()
        }

        // Runs on every start; it only launches the query, so this call returns before the chat
        // state updates.
        queryForUnreadMessages(currentUser.id)

        PerformanceLogging.logHomeFeedEventEndOnStartTime()
        PerformanceLogging.trackHomeFeedEventOnStartTime { rate -> trackOnStart(rate) }
    }

    // Changes the list in place without calling emitState. An unknown id is only logged and
    // nothing changes.
    private fun onItemUpdated(itemId: String, totalComments: Int) {
        val updateIndex = itemStates.indexOfFirst { it.item.id == itemId}
        if (updateIndex != -1) {
            val oldValue = itemStates[updateIndex]
            itemStates[updateIndex] = oldValue.copy(comments = totalComments)
        } else {
            FableLog.e("Attempted to update item that wasn't found", null, "hf-bad-item-update", itemId)
        }
    }

    // With a cursor the next page is appended. Without one, the end of feed is tracked on every
    // call and the all-caught-up item shows until the next emitState call without that flag.
    private suspend fun onScrollToBottom() {
        if (nextPageCursor != null) {
            getItems()
        } else {
            track(HomeFeedAnalytics.EndOfFeedReached)
            emitState(shouldShowAllCaughtUpItem = true)
        }
    }

    // Duration.toMinutes truncates. With the last load at 10:00:00, at 10:20:59 it gives 20, which
    // is not over 20, so the feed is not expired; at 10:21:00 it gives 21, and the feed is
    // expired. With the quick flag it takes 2 whole minutes.
    private fun isFeedExpired(): Boolean = lastRefreshTimeInMillis > 0 &&
            Duration.ofMillis(DateUtils.getCurrentTime() - lastRefreshTimeInMillis).toMinutes() > if (featureManager.isEnabled(FeatureFlag.HF_QUICK_EXPIRATION)) 1 else FEED_EXPIRATION_MINUTES


    // Without replaceItems the page is appended to itemStates. The duration is in seconds: 1250 ms
    // gives 1.25. The code is -1 when getHttpCode returns null, and the coroutine's isActive flag
    // is tracked along with them.
    private suspend fun getItems(replaceItems: Boolean = false) {
        val requestStart = Instant.now()
        val response = repository.getHomeFeed(featureManager.isEnabled(FeatureFlag.HF_DEBUG_MODE), nextPageCursor)
        val requestEnd = Instant.now()
        val duration = (requestEnd.toEpochMilli() - requestStart.toEpochMilli()).toFloat() / 1000.0f
        val code = response.getHttpCode() ?: -1

        track(FableAnalytics.Performance.HomeFeedGetItems(currentUser.id, coroutineContext.isActive, code, duration))

        handleNetworkResponse(response, replaceItems)
    }

    // Rebuilds every field from the view model's own state. The four parameters default to false,
    // so each call without them turns off refreshing, closes the create modal, hides the
    // all-caught-up item and clears scrollToTop. getLaunchModal runs again on every emission.
    internal suspend fun emitState(
        shouldShowCreateOnFableModal: Boolean = false,
        shouldShowAllCaughtUpItem: Boolean = false,
        isRefreshing: Boolean = false,
        scrollToTop: Boolean = false
    ) {
        state.value = HomeFeedState(
            isRefreshing = isRefreshing,
            shouldShowCreateOnFableModal = shouldShowCreateOnFableModal,
            hasUnreadNotifications = appStateRepository.getState().notifications.hasUnseen(),
            hasNextPage = nextPageCursor != null,
            itemsStates = itemStates,
            scrollToTop = scrollToTop,
            recentlyUpdatedConnections = recentlyUpdatedConnections,
            shouldShowDebugMode = featureManager.isEnabled(FeatureFlag.HF_DEBUG_MODE),
            shouldShowAllCaughtUpItem = shouldShowAllCaughtUpItem,
            shouldShowRefreshButton = shouldShowRefreshButton,
            shouldShowGroupChat = appStateRepository.isUserOfAge(),
            hasUnreadChats = hasUnreadChats,
            modalToShow = modalModule.getLaunchModal(viewModelScope),
            readingStreaksState = readingStreaksViewModel.state.value
        )
    }

    // Only a success changes the fields and emits a rebuilt state. Any other response is logged
    // and only clears isRefreshing, so the spinner stops and the rest of the state is kept.
    private suspend fun handleNetworkResponse(
        response: NetworkResponse<CursorPayload<UserActivity>, FableError>,
        replaceItems: Boolean
    ) {
        when (response) {
            is NetworkResponse.Success -> {
                // Marks the load time that isFeedExpired measures from.
                lastRefreshTimeInMillis = DateUtils.getCurrentTime()
                val result = response.body

                // Share URLs are added before deduplication.
                val homeFeedEvents = result.results.map { it.withShareUrlInObjects() }

                Timber.d("Load success: ${homeFeedEvents.size} items. Next cursor ${result.next.extractCursorKey()}")

                // Whatever extractCursorKey returns decides hasNextPage and whether the next
                // scroll to the bottom loads more.
                nextPageCursor = result.next.extractCursorKey()
                debugSummaryText = result.meta?.summary ?: ""

                // The list is cleared only after a success, so a failed refresh keeps the old
                // items.
                if (replaceItems) {
                    itemStates.clear()
                }

                val logPrefix = "Duplicates found in home feed getItems for user ${currentUser.id}."
                // Keep the first item for each id and collect the ids seen more than once
                val seenIds = HashSet<String>()
                val uniqueEvents = ArrayList<UserActivity>()
                val duplicateIds = HashSet<String>()
                for (homeFeedEvent in homeFeedEvents) {
                    val id = homeFeedEvent.id
                    // HashSet.add returns false for an id already seen. For ids a, b, a, c, b the
                    // kept order is a, b, c and the duplicates are {a, b}. Only ids within this
                    // page are compared with each other; items already in itemStates from earlier
                    // pages are not checked.
                    if (seenIds.add(id)) {
                        uniqueEvents.add(homeFeedEvent)
                    } else {
                        duplicateIds.add(id)
                    }
                }

                // One log entry lists every duplicate id, and the first copy of each is still
                // shown.
                if (duplicateIds.isNotEmpty()) {
                    val message = "$logPrefix: $duplicateIds"
                    FableLog.e(message, DuplicatesException(message))
                }
                itemStates.addAll(homeFeedModule.convertToHomeFeedItems(uniqueEvents, spoilersShown))

                // A replaced list scrolls to the top; an appended page keeps the scroll position.
                emitState(scrollToTop = replaceItems)
            }
            else -> {
                Timber.e("Home Feed load failure: $response $nextPageCursor")
                state.value = state.value.copy(isRefreshing = false)
            }
        }
    }

    // Analytics run for every item event before it is handled, including the scroll events that do
    // nothing else.
    suspend fun handleItemEvent(item: UserActivity, event: HomeFeedItemEvent) {
        analyticsModule.trackAnalytics(event, item)

        when (event) {
            is HomeFeedItemEvent.OnBookListClick -> dispatch(FableNavigation.GoToBookListDetail(event.listId))
            is HomeFeedItemEvent.OnUserNameOrProfileImageClick -> dispatch(FableNavigation.GoToPublicProfile(event.userId))
            is HomeFeedItemEvent.OnBookClick -> dispatch(FableNavigation.GoToBookDetail(event.bookId, origin = ORIGIN))
            is HomeFeedItemEvent.OnSeriesClick -> if (event.seriesId.isNotEmpty()) dispatch(
                FableNavigation.GoToBookSeriesDetail(
                    event.seriesId
                )
            )
            is HomeFeedItemEvent.OnReadingProgressLogClick -> dispatch(
                FableNavigation.GoToPostDetailFromHomeFeed(item, true)
            )
            is HomeFeedItemEvent.OnPostClick -> {
                dispatch(FableNavigation.GoToPostDetailFromHomeFeed(item, true))
            }
            is HomeFeedItemEvent.OnItemLongClick -> onItemLongClick(item)
            is HomeFeedItemEvent.OnItemLikeClick -> onItemLikeClick(item, event)
            is HomeFeedItemEvent.OnClubClick -> dispatch(FableNavigation.ClubSelected(event.clubId, origin = ORIGIN))
            is HomeFeedItemEvent.OnItemCommentClick -> onItemCommentClick(item)
            is HomeFeedItemEvent.OnSaveBookClick -> dispatch(
                FableAction.UserBookListAction.BookSaveButtonPressed(
                    origin = ORIGIN,
                    bookId = event.bookId,
                    bookType = event.bookType
                )
            )
            is HomeFeedItemEvent.OnItemSpoilerShown -> onItemSpoilerClick(item.id)
            is HomeFeedItemEvent.OnOptionsClick -> onItemOptionsClick(item)
            is HomeFeedItemEvent.OnItemShareClick -> onItemShareClick(item)
            is HomeFeedItemEvent.OnBookListScrolled -> Unit
            is HomeFeedItemEvent.Follow -> {
                // The follow itself goes out as an action; emitState only republishes the current
                // fields, and changed connections arrive later through the connection collector.
                dispatch(FableAction.SocialNetworkAction.FollowUser(event.actorId, event.origin))
                emitState()
            }
            is HomeFeedItemEvent.Unfollow -> {
                dispatch(FableAction.SocialNetworkAction.UnfollowUser(event.actorId, event.origin))
                emitState()
            }
            is HomeFeedItemEvent.OnHideFollowSuggestion -> onHideFollowSuggestion(item, event.userId)
            is HomeFeedItemEvent.OnFollowSuggestionScrolled -> Unit
            is HomeFeedItemEvent.OnUrlClicked -> {
                // Only URLs containing FABLE_DOMAIN are changed. A null or empty referral id
                // leaves the URL as it was and logs an error; otherwise appendQueryParam adds
                // REFERRAL_ID with the id.
                val redirectUrl = if (event.url.contains(FABLE_DOMAIN)) {
                    appStateRepository.getState()
                        .getCurrentUser().referral_id
                        .takeIf { it != null }
                        .orEmpty()
                        .takeIf { it.isNotNullOrEmpty() }
                        ?.let { appendQueryParam(event.url, REFERRAL_ID, it) } ?: event.url.also {
                        Timber.e("User referral id was null!")
                    }
                } else {
                    event.url
                }
                dispatch(FableAction.ShareAction.OpenWebLink(redirectUrl))
            }
            is HomeFeedItemEvent.OnMentionClicked -> dispatch(FableNavigation.GoToPublicProfile(event.userId))
            is HomeFeedItemEvent.OnImageClick -> dispatch(
                FableNavigation.GoToImageDetailFragmentMain(
                    event.image
                )
            )
            is HomeFeedItemEvent.OnQuoteClick -> dispatch(
                FableNavigation.GoToQuoteDetailMain(
                    event.quoteId,
                    null
                )
            )
            is HomeFeedItemEvent.OnDeepLinkClick -> dispatch(FableNavigation.HandleDeepLink(event.deepLink))
            HomeFeedItemEvent.OnAppUpdate -> dispatch(FableNavigation.GoToPlayStore)
        }
    }

    // The item's module is told only when it is a FollowSuggestionModule, but the local list hides
    // the suggestion either way before the state is emitted.
    private suspend fun onHideFollowSuggestion(item: UserActivity, userId: String) {
        val homeFeedItemModule = getItemModule(item)
        if (homeFeedItemModule is FollowSuggestionModule) {
            homeFeedItemModule.hideFollowSuggestion(userId)
        }
        itemStates.hideFollowSuggestion(item.id, userId)
        emitState()
    }

    // The id is recorded even when the item is not in the list, so a later load can still apply
    // it; state is emitted only when the item is found.
    private suspend fun onItemSpoilerClick(itemId: String) {
        spoilersShown.add(itemId)
        val index = itemStates.indexOfFirst { it.item.id == itemId }.takeIf { it != -1 }
        if (index != null) {
            itemStates[index] = itemStates[index].copy(spoilerShown = true)
            emitState()
        }
    }

    // Null counters count as zero likes, so the reaction list opens only when likes exceed zero;
    // state is emitted in every case.
    private suspend fun onItemLongClick(item: UserActivity) {
        val homeFeedItemModule = getItemModule(item)
        if ((item.counters?.likes ?: 0) > 0) {
            dispatch(
                FableNavigation.GoToListReactionAuthors(
                    homeFeedItemModule.itemId,
                    "\u2764\ufe0f",
                    item.type
                )
            )
        }
        emitState()
    }

    // The like count changes on screen before the request, and the change is reversed if the
    // module reports failure. A repeat tap while a request runs returns early and skips the review
    // dialog check, which otherwise fires after every tap, successful or not.
    private suspend fun onItemLikeClick(item: UserActivity, event: HomeFeedItemEvent.OnItemLikeClick) {
        if (likePostInProgress.contains(item.id)) {
            return
        }
        likePostInProgress.add(item.id)

        updateLike(event, event.liked)

        val homeFeedItemModule = getItemModule(item)
        val success = homeFeedItemModule.onLikeClick(event.liked)

        if (!success) {
            updateLike(event, !event.liked)
        }

        likePostInProgress.remove(item.id)

        dispatch(FableNavigation.CheckAndShowAppReviewDialog(ORIGIN))
    }

    // event.liked is the state before the tap. With liked true and 5 likes, the item becomes
    // unliked with 4; the revert call passes false and restores liked with 5. Expects event.itemId
    // to be present in itemStates, and does not emit state.
    private fun updateLike(event: HomeFeedItemEvent.OnItemLikeClick, liked: Boolean) {
        val index = itemStates.indexOfFirst { it.item.id == event.itemId }
        val oldValue = itemStates[index]
        var likes = oldValue.likes
        val userLiked = !liked

        if (liked) {
            likes -= 1
        } else {
            likes += 1
        }

        itemStates[index] = itemStates[index].copy(
            isLiked = userLiked,
            likes = likes
        )
    }

    private suspend fun onItemCommentClick(item: UserActivity) {
        val homeFeedItemModule = getItemModule(item)
        homeFeedItemModule.onItemCommentClick()
    }

    // Each callback only shows a warning dialog; the mute runs from its positive button, and
    // cancel does nothing. A missing book id or title becomes an empty string.
    private suspend fun onItemOptionsClick(item: UserActivity) {
        val homeFeedItemModule = getItemModule(item)

        homeFeedItemModule.onOptionsClick(
            onMuteUserClick = {
                dispatch(
                    FableAction.UI.ShowFableAlertDialog(
                        AlertDialogSpecs.Warning(
                            titleRes = R.string.mute_dialog_title,
                            titleArgs = listOf(homeFeedItemModule.userDisplayName),
                            messageRes = R.string.mute_user_message,
                            positiveButton = AlertDialogButtonSpecs.StandardButton(
                                textRes = R.string.mute,
                                action = { dialog, _ ->
                                    dialog?.dismiss()
                                    muteUser(homeFeedItemModule.userId, homeFeedItemModule.userDisplayName)
                                }
                            ),
                            negativeButton = AlertDialogButtonSpecs.OutlinedCancelButton()
                        )
                    )
                )
            },
            onMuteBookClick = {
                dispatch(
                    FableAction.UI.ShowFableAlertDialog(
                        AlertDialogSpecs.Warning(
                            titleRes = R.string.mute_dialog_title,
                            titleArgs = listOf(homeFeedItemModule.bookTitle.orEmpty()),
                            messageRes = R.string.mute_book_message,
                            positiveButton = AlertDialogButtonSpecs.StandardButton(
                                textRes = R.string.mute,
                                action = { dialog, _ ->
                                    dialog?.dismiss()
                                    muteBook(homeFeedItemModule.bookId.orEmpty(), homeFeedItemModule.bookTitle.orEmpty())
                                }
                            ),
                            negativeButton = AlertDialogButtonSpecs.OutlinedCancelButton()
                        )
                    )
                )
            }
        )
    }

    private fun onItemShareClick(item: UserActivity) {
        val homeFeedItemModule = getItemModule(item)
        homeFeedItemModule.onShareClick()
    }

    // The request runs on the IO dispatcher. A failure shows a snackbar and leaves the state
    // alone. Success does not remove the user's items from the list; it shows the refresh button
    // instead.
    private fun muteUser(userId: String, userDisplayName: String) {
        viewModelScope.launch {
            val response = withContext(Dispatchers.IO) { userRepository.muteUser(userId) }
            if (response !is NetworkResponse.Success) {
                Timber.e("Failed to mute user $userId, response: $response")
                dispatch(
                    FableAction.UI.ShowSnackbar(message = R.string.mute_user_failed)
                )
                return@launch
            }
            shouldShowRefreshButton = true
            emitState()
            dispatch(
                FableAction.UI.ShowToast(
                    messageRes = R.string.mute_success,
                    formatArgs = listOf(userDisplayName)
                )
            )
        }
    }

    // Same flow as muteUser, for a book.
    private fun muteBook(bookId: String, bookTitle: String) {
        viewModelScope.launch {
            val response = withContext(Dispatchers.IO) { bookRepository.muteBook(bookId) }
            if (response !is NetworkResponse.Success) {
                Timber.e("Failed to mute book $bookId, response: $response")
                dispatch(
                    FableAction.UI.ShowSnackbar(message = R.string.mute_book_failed)
                )
                return@launch
            }
            shouldShowRefreshButton = true
            emitState()
            dispatch(
                FableAction.UI.ShowToast(
                    messageRes = R.string.mute_success,
                    formatArgs = listOf(bookTitle)
                )
            )
        }
    }

    private fun onItemView(itemId: String, itemType: String, rank: Int, read: Boolean, dataSource: List<String>) {
        if (viewedItems.doesNotContain(itemId)) {
            track(
                HomeFeedAnalytics.ItemViewed(
                    postId = itemId,
                    postType = itemType,
                    rank = rank,
                    read = read,
                    dataSource = dataSource,
                    origin = ORIGIN
                )
            )
            viewedItems.add(itemId)
        }
    }

    // Matches on the item state's id, while the other lookups use item.id.
    private suspend fun deletedItem(itemId: String) {
        itemStates.removeIf { it.id == itemId }
        emitState()
    }

    // Emitting with defaults clears the modal, all-caught-up and scroll flags.
    private suspend fun onDialogDismiss() {
        emitState()
    }

    // Marked suspend but only launches, so the result arrives after this returns. The local query
    // runs each time. When it finds nothing unread and no remote fetch has happened, one remote
    // fetch follows. Later calls that find nothing locally skip the fetch.
    private suspend fun queryForUnreadMessages(userId: String) {
        viewModelScope.launch {
            hasUnreadChats = groupChatSyncModule.queryForUnreadMessages()

            if (!hasUnreadChats && !hasFetchedGroupChat) {
                // Fetch group chats once when the local query finds nothing unread
                hasUnreadChats = groupChatSyncModule.fetchGroupChatsForUnread(userId)
                hasFetchedGroupChat = true
            }

            emitState()
        }
    }

    // Called only on the first start; the collector lives as long as viewModelScope and rebuilds
    // the home state on each streak state emission.
    private suspend fun queryForReadingStreaks() {
        viewModelScope.launch {
            readingStreaksViewModel.state.collect {
                emitState()
            }
        }
    }
}
