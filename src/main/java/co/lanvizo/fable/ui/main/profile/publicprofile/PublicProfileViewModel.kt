/*
 * Builds the public profile screen's single state by combining a header module, reading goal and
 * stats modules, a club module, and child view models for lists, reviews, posts and a web view.
 * Screen events come in through handleEvent and the handle*Event methods, which mostly pass them
 * on to the matching child. Each child's state flow is collected in init, and every change
 * rebuilds one full PublicProfileState through emitState. Tabs are loaded lazily: each tab's child
 * is started once, the first time that tab is selected. The first OnStartOrResume does the full
 * load; later ones only refresh and re-emit.
 */
package co.lanvizo.fable.ui.main.profile.publicprofile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.lanvizo.analytics.FableAnalytics
import co.lanvizo.core.AppStateRepository
import co.lanvizo.core.di.FableGraph
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.BookReview
import co.lanvizo.data.User
import co.lanvizo.data.UserActivity
import co.lanvizo.fable.ui.main.club.ClubModule
import co.lanvizo.fable.ui.main.clubslist.ClubItemState
import co.lanvizo.fable.ui.main.profile.lists.ProfileListsEvent
import co.lanvizo.fable.ui.main.profile.lists.ProfileListsViewModel
import co.lanvizo.fable.ui.main.profile.publicprofile.header.PublicProfileHeaderEvent
import co.lanvizo.fable.ui.main.profile.publicprofile.header.PublicProfileHeaderModule
import co.lanvizo.fable.ui.main.profile.publicprofile.header.PublicProfileHeaderState
import co.lanvizo.fable.ui.main.profile.reviews.ReviewListEvent
import co.lanvizo.fable.ui.main.profile.reviews.ReviewListViewModel
import co.lanvizo.fable.ui.main.reviews.ReviewViewModel
import co.lanvizo.fable.ui.main.shared.posts.PostListEvent
import co.lanvizo.fable.ui.main.shared.posts.PostListViewModel
import co.lanvizo.fable.ui.main.webview.WebViewEvent
import co.lanvizo.fable.ui.main.webview.WebViewState
import co.lanvizo.fable.ui.main.webview.WebViewViewModel
import co.lanvizo.feeds.home.item.HomeFeedItemEvent
import co.lanvizo.goodreads.GoodReadsPromptEvent
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableNavigation
import co.lanvizo.reviews.ReviewsModule
import co.lanvizo.uiutils.reviews.BookReviewCardEvent
import co.lanvizo.uiutils.reviews.ReviewEvent
import co.lanvizo.utils.isNotNullOrEmpty
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class PublicProfileViewModel internal constructor(
    private val appStateRepository: AppStateRepository = FableGraph.data.appStateRepository,
    private val dispatch: (Any) -> Unit = { FableGraph.app.dispatch(it) },
    private val track: (FableAnalytics) -> Unit = { FableGraph.app.track(it) },
) : ViewModel() {
    // Read-only view of mutableState, so collectors cannot emit into it; every write goes through
    // emitState.
    val state get() = mutableState as StateFlow<PublicProfileState>
    private val mutableState: MutableStateFlow<PublicProfileState>
    private val headerModule = PublicProfileHeaderModule()
    private val readingGoalModule = ReadingGoalModule()
    private val clubModule: ClubModule = ClubModule()
    private val reviewsModule = ReviewsModule()
    private val listsViewModel = ProfileListsViewModel()
    private val reviewListViewModel = ReviewListViewModel()
    private val postsViewModel = PostListViewModel()
    private val webViewViewModel = WebViewViewModel()
    // Set by the first onStartOrResume, so later start or resume events skip the full reload in
    // refreshData.
    private var isStarted = false
    // These four flags, together with clubsState being null, record which tabs have already been
    // loaded, so loadSelectedTab starts each child only once.
    private var isPostsViewModelStarted = false
    private var isListsViewModelStarted = false
    private var isReviewsViewModelStarted = false
    private var isWebViewViewModelStarted = false
    private val readingStatsModule = ReadingStatsModule()
    // Assigned on every onStartOrResume before any tab loads; the Reviews tab passes it to the
    // review list, and reading it before the first start would throw.
    private lateinit var reviewViewModel: ReviewViewModel
    // Null means the clubs have not been fetched yet; an empty list means they were fetched and
    // the user has none. The zero-state check relies on this difference.
    private var clubsState: List<ClubItemState>? = null
    private var hasNextPage = false
    // Starts true so the screen shows loading until a tab finishes. The posts collector only
    // overwrites it while the Posts tab is selected.
    private var isLoading = true
    // Empty until refreshData sets it, either from the event or from the current user.
    private var userId = ""
    private var tabs = listOf<PublicProfileTabItem>()
    private var selectedTab: PublicProfileTabItem? = null
    private var isCurrentUser = false
    private var origin: AnalyticsOrigin? = null
    private var reviewIdToUpdate: String? = null

    init {
        // The first state is built from default field values: tabs is empty and selectedTab is
        // null, so getShouldShowZeroStateForTab returns false here.
        mutableState = MutableStateFlow(
            PublicProfileState(
                isLoading = true,
                tabs = tabs,
                selectedTab = selectedTab,
                headerState = PublicProfileHeaderState(user = null),
                readingGoalState = UserReadingGoalState(readingGoal = null),
                readingStatsState = UserReadingStatsState(),
                shouldShowZeroStateForTab = getShouldShowZeroStateForTab(),
                webviewState = WebViewState()
            )
        )
        viewModelScope.launch {
            listsViewModel.state
                .collect {
                    emitState()
                }
        }
        viewModelScope.launch {
            // Tabs can only be built once the header has a user. An earlier selection is kept,
            // otherwise the first tab is chosen, and that tab is then loaded. This path can run
            // loadSelectedTab again after refreshData has already called it; the started flags
            // stop a second start.
            headerModule.state
                .collect {
                    it.user?.let { user ->
                        tabs = getProfileTabs(user)
                        selectedTab = selectedTab ?: tabs[0]
                        loadSelectedTab()
                        emitState()
                    }
                }
        }
        viewModelScope.launch {
            readingGoalModule.state
                .collect {
                    emitState()
                }
        }
        viewModelScope.launch {
            reviewListViewModel.state
                .collect {
                    emitState()
                }
        }
        viewModelScope.launch {
            readingStatsModule.state
                .collect {
                    emitState()
                }
        }
        viewModelScope.launch {
            webViewViewModel.state
                .collect {
                    emitState()
                }
        }
        viewModelScope.launch {
            postsViewModel.state
                .collect {
                    // Paging and loading values are copied only while Posts is selected. Posts
                    // loading in the background therefore does not turn the spinner or paging on
                    // for another tab.
                    if (selectedTab == PublicProfileTabItem.POSTS) {
                        hasNextPage = it.hasNextPage
                        isLoading = it.isLoading
                    }
                    emitState()
                }
        }
    }

    suspend fun handleEvent(event: PublicProfileEvent) {
        when (event) {
            is PublicProfileEvent.OnStartOrResume -> {
                origin = event.origin
                onStartOrResume(event.userId, event.reviewViewModel, event.tabName)
            }

            is PublicProfileEvent.OnTabClick -> {
                onTabClick(event.tabItem)
            }

            is PublicProfileEvent.OnCreateListClick -> {
                dispatch(FableNavigation.GoToExplore(false, 0))
            }

            is PublicProfileEvent.OnCreateClubClick -> {
                dispatch(FableNavigation.GoToCreateClub(AnalyticsOrigin.PublicProfile))
            }

            is PublicProfileEvent.OnCreatePostClick -> {
                dispatch(
                    FableNavigation.GoToCreatePost(
                        postId = "CREATE",
                        origin = AnalyticsOrigin.PublicProfile
                    )
                )
            }

            is PublicProfileEvent.OnCreateReviewClick -> {
                dispatch(FableNavigation.GoToContentSearch(AnalyticsOrigin.PublicProfile))
            }

            is PublicProfileEvent.OnJoinAClubClick -> {
                dispatch(FableNavigation.GoToClubSearch())
            }

            is PublicProfileEvent.OnScrolledToBottom -> {
                // Paging is forwarded only on the Posts tab, because the other tabs are not paged
                // here.
                if (selectedTab == PublicProfileTabItem.POSTS) {
                    postsViewModel.handleEvent(PostListEvent.OnScrolledToBottom)
                }
            }
        }
    }

    suspend fun handleGoodReadsEvent(event: GoodReadsPromptEvent) {
        reviewListViewModel.handleGoodReadsEvent(event)
    }

    suspend fun handlePostListEvent(event: PostListEvent) {
        postsViewModel.handleEvent(event)
    }

    suspend fun handlePostItemEvent(item: UserActivity, event: HomeFeedItemEvent) {
        postsViewModel.handleItemEvent(item, event)
    }

    suspend fun handleProfileListsEvent(event: ProfileListsEvent) {
        listsViewModel.handleEvent(event)
    }

    suspend fun handleReviewEvent(event: ReviewEvent) {
        reviewListViewModel.handleReviewEvent(event)
    }

    // The child returns true when this card action needs the review re-fetched later. The id is
    // kept until the next resume.
    suspend fun handleBookReviewCardEvent(review: BookReview, event: BookReviewCardEvent) {
        if (reviewListViewModel.handleBookReviewCardEvent(review, event)) {
            reviewIdToUpdate = review.id
        }
    }

    // Runs on resume. If a review id is pending, it fetches the latest copy and replaces it in the
    // review list. The id is cleared even when the fetch returns null, so each pending update is
    // tried only once.
    private suspend fun updateReviewFromLastAction() {
        val reviewIdToUpdate = reviewIdToUpdate ?: return
        reviewsModule.getBookReview(reviewIdToUpdate)?.let { updatedBookReview ->
            reviewListViewModel.handleReviewEvent(ReviewEvent.UpdateReview(updatedBookReview))
        }
        this.reviewIdToUpdate = null
    }

    suspend fun handleWebViewEvent(event: WebViewEvent) {
        webViewViewModel.handleEvent(event)
    }

    private suspend fun onTabClick(tabItem: PublicProfileTabItem) {
        if (selectedTab != tabItem) {
            selectedTab = tabItem
            // Only the Posts tab has paging. Switching to it restores the posts child's current
            // hasNextPage, and any other tab resets it to false. Clicking the tab that is already
            // selected does nothing.
            hasNextPage = if (tabItem == PublicProfileTabItem.POSTS) postsViewModel.state.value.hasNextPage else false
            loadSelectedTab()
        }
    }

    suspend fun handleHeaderEvent(event: PublicProfileHeaderEvent) {
        headerModule.handleEvent(event)
    }

    suspend fun handleReadingGoalEvent(event: UserReadingGoalEvent) {
        readingGoalModule.handleEvent(event)
    }

    suspend fun handleReadingStatsEvent(event: UserReadingStatsEvent) {
        readingStatsModule.handleEvent(event)
    }

    private suspend fun onStartOrResume(
        userId: String?,
        reviewViewModel: ReviewViewModel,
        tabName: String?
    ) {
        this.reviewViewModel = reviewViewModel
        // The first call loads everything. Later resumes only refresh the goal and stats, apply a
        // pending review update, re-emit the state and log the current tab again.
        if (!isStarted) {
            refreshData(userId, tabName)
        } else {
            readingGoalModule.refresh(this.userId)
            readingStatsModule.refresh()
            updateReviewFromLastAction()
            emitState()
            trackTabAnalytics()
        }
    }

    private suspend fun refreshData(userId: String?, tabName: String?) {
        isStarted = true
        // A null userId means the signed-in user's own profile.
        this.userId = userId ?: appStateRepository.currentUser.id
        isCurrentUser = appStateRepository.isCurrentUser(this.userId)
        headerModule.init(this.userId)
        readingStatsModule.init(isCurrentUser)
        readingGoalModule.refresh(this.userId)

        if (!isCurrentUser) {
            // The bottom navigation is hidden only when viewing someone else's profile.
            dispatch(FableAction.UI.HideBottomNavigation)
        }
        // Select the tab named by tabName, falling back to the first tab
        selectedTab =
            tabs.firstOrNull { tabName != null && it.name.lowercase() == tabName } ?: tabs.firstOrNull() ?: selectedTab
        loadSelectedTab()
    }

    suspend fun updateUserInfo(user: User) {
        headerModule.updateUserInfo(user)
    }

    private suspend fun loadSelectedTab() {
        coroutineScope {
            when (selectedTab) {
                PublicProfileTabItem.STATS -> {
                    // Marked as started and not loading right after OnStart returns. The web
                    // view's own progress reaches the screen through webviewState.
                    if (!isWebViewViewModelStarted) {
                        webViewViewModel.handleEvent(
                            WebViewEvent.OnStart(
                                "https://profiles.example/profile/stats/$userId",
                                AnalyticsOrigin.PublicProfile,
                                isCurrentUser,
                            )
                        )
                        isWebViewViewModelStarted = true
                        isLoading = false
                    }
                }

                PublicProfileTabItem.LISTS -> {
                    if (!isListsViewModelStarted) {
                        // With an empty userId the lists child is not started and the flag stays
                        // false, so a later call can try again.
                        if (userId.isNotNullOrEmpty()) {
                            listsViewModel.handleEvent(ProfileListsEvent.OnStartCompose(userId))
                            isListsViewModelStarted = true
                            isLoading = false
                        }
                    }
                }

                PublicProfileTabItem.REVIEWS -> {
                    if (!isReviewsViewModelStarted) {
                        // The flag is set before the suspending call, so a second call made
                        // meanwhile does not start the reviews twice. The true loading value is
                        // emitted first; the false value is emitted by the final emitState after
                        // the when.
                        isReviewsViewModelStarted = true
                        isLoading = true
                        emitState()
                        reviewListViewModel.handleReviewListEvent(
                            ReviewListEvent.OnStartCompose(
                                userId,
                                isCurrentUser,
                                reviewViewModel,
                            )
                        )
                        isLoading = false
                    }
                }

                PublicProfileTabItem.POSTS -> {
                    if (!isPostsViewModelStarted) {
                        isPostsViewModelStarted = true
                        isLoading = true
                        emitState()
                        // Posts load in a child coroutine, so the analytics and emit after the
                        // when are not ordered after this load. coroutineScope still waits for the
                        // child before returning. The tab is checked again because the user may
                        // have switched tabs during the load.
                        launch {
                            postsViewModel.handleEvent(PostListEvent.OnStart(userId, null))
                            if (selectedTab == PublicProfileTabItem.POSTS) isLoading = false
                            emitState()
                        }
                    }
                }

                PublicProfileTabItem.CLUBS -> {
                    // Clubs are fetched once. Each club is marked with whether the signed-in user
                    // created it.
                    if (clubsState == null) {
                        isLoading = true
                        emitState()
                        clubsState =
                            clubModule.getClubsForUser(userId)
                                .map { ClubItemState(it, appStateRepository.isCurrentUser(it.creator.id)) }
                        isLoading = false
                    }
                }

                else -> {}
            }
            // Runs after every tab load, including tabs that were already loaded, so each
            // selection is logged.
            trackTabAnalytics()
            emitState()
        }
    }

    // STATS and a null selection log nothing.
    private fun trackTabAnalytics() {
        when (selectedTab) {
            PublicProfileTabItem.LISTS -> {
                track(
                    FableAnalytics.Profile.OpenedListsTab
                )
            }

            PublicProfileTabItem.REVIEWS -> {
                track(
                    FableAnalytics.Profile.OpenedReviewsTab
                )
            }

            PublicProfileTabItem.CLUBS -> {
                track(
                    FableAnalytics.Profile.OpenedClubsTab
                )
            }

            PublicProfileTabItem.POSTS -> {
                track(
                    FableAnalytics.Profile.OpenedPostsTab
                )
            }

            else -> {}
        }
    }

    private fun getShouldShowZeroStateForTab(): Boolean {
        return when (selectedTab) {
            // Sums the counts over all active lists. For example, lists with counts 0 and 3 total
            // 3, so no zero state is shown; only a total of 0 shows it.
            PublicProfileTabItem.LISTS -> listsViewModel.state.value.activeLists.values.sumOf { it.count } == 0
            PublicProfileTabItem.REVIEWS -> reviewListViewModel.state.value.reviews.isEmpty()
            // Clubs that have not been loaded yet (null) do not count as a zero state.
            PublicProfileTabItem.CLUBS -> clubsState?.isEmpty() ?: false
            PublicProfileTabItem.POSTS -> postsViewModel.state.value.posts.isEmpty()
            else -> false
        }
    }

    // The header must allow the reading goal, and there must also be either a set goal or
    // permission to show the setup widget.
    private fun getShouldShowGoalsWidget(): Boolean {
        val readingGoalActualState = readingGoalModule.state.value
        return headerModule.state.value.shouldShowReadingGoal
                && (readingGoalActualState.readingGoal != null || readingGoalActualState.allowDisplaySetupGoalWidget)
    }

    // The stats tab set is chosen whenever the user is known and is_stats_public is true, whether
    // or not it is the signed-in user. A null flag counts as false and gives the default tabs.
    private fun getProfileTabs(user: User? = null): List<PublicProfileTabItem> {
        return if (isCurrentUser && user != null && user.is_stats_public == true) {
            PublicProfileTabItem.tabsForProfileWithStats()
        } else if (!isCurrentUser && user != null && user.is_stats_public == true) {
            PublicProfileTabItem.tabsForProfileWithStats()
        } else {
            PublicProfileTabItem.defaultTabsForProfile()
        }
    }

    // Always a full snapshot from each child's current value.

    private suspend fun emitState() {
        // Values from the children are read at emit time, not taken from the value that triggered
        // the collector. So a change in any child also refreshes the derived flags, such as the
        // zero state and the goals widget.
        mutableState.emit(
            PublicProfileState(
                isLoading = isLoading,
                isCurrentUser = isCurrentUser,
                tabs = tabs,
                selectedTab = selectedTab,
                reviewsState = reviewListViewModel.state.value,
                listsState = listsViewModel.state.value,
                headerState = headerModule.state.value,
                readingGoalState = readingGoalModule.state.value,
                readingStatsState = readingStatsModule.state.value,
                webviewState = webViewViewModel.state.value,
                shouldShowZeroStateForTab = getShouldShowZeroStateForTab(),
                shouldShowGoalsWidget = getShouldShowGoalsWidget(),
                hasNextPage = hasNextPage,
                clubsState = clubsState,
                postListState = postsViewModel.state.value,
            )
        )
    }
}
