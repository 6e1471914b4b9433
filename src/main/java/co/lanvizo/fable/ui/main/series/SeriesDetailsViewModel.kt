/*
 * Drives a series details screen and publishes everything it shows as one SeriesDetailState
 * snapshot in a StateFlow. The init method loads the series and its seasons from the local
 * database first and then from the network. Network results are written back to the database, and
 * a collector feeds database changes back into the snapshot. UI events arrive through handleEvent
 * and become dispatched navigation or UI actions, analytics calls, or list and club operations.
 * Every mutable field is read again by emitState, so any change reaches the screen only after that
 * method runs.
 */
package co.lanvizo.fable.ui.main.series

import android.view.View

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import co.lanvizo.analytics.FableAnalytics
import co.lanvizo.common.ui.shared.ContextMenuSpec
import co.lanvizo.core.di.FableGraph
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.Book
import co.lanvizo.data.BookDisplayInfo
import co.lanvizo.data.BookListEvent
import co.lanvizo.data.BookSeries
import co.lanvizo.data.Club
import co.lanvizo.data.ClubSuggestions
import co.lanvizo.data.MediaType
import co.lanvizo.data.ReadingClubEvent
import co.lanvizo.data.UserActivity
import co.lanvizo.data.UserBookListV2
import co.lanvizo.fable.ui.main.shared.posts.PostListEvent
import co.lanvizo.fable.ui.main.shared.posts.PostListState
import co.lanvizo.fable.ui.main.shared.posts.PostListViewModel
import co.lanvizo.feeds.home.item.HomeFeedItemEvent
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableNavigation
import co.lanvizo.uiutils.BookListDetailsModule
import co.lanvizo.uiutils.ContextMenuActions
import co.lanvizo.uiutils.coroutineScope

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged

import timber.log.Timber

/**
 * The dispatch and track defaults forward to FableGraph.app. Passing other functions redirects
 * every action and analytics event this class sends.
 */
class SeriesDetailsViewModel(
    private val mainDispatcher: CoroutineDispatcher = Dispatchers.Main,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    internal val dispatch: (Any) -> Unit = { FableGraph.app.dispatch(it) },
    internal val track: (FableAnalytics) -> Unit = { FableGraph.app.track(it) }
) : ViewModel() {

    // These dependencies are taken from FableGraph once, when the view model is constructed.
    private val repository = FableGraph.repository.fableRepository
    private val appStateRepository = FableGraph.data.appStateRepository
    internal val seriesDatabase = FableGraph.database.seriesRepository
    private val listsDatabase = FableGraph.database.bookListRepository

    // Null until the database or the network supplies the series. Most handlers do nothing while
    // it is null.
    var series: BookSeries? = null
    // The full season list as loaded. The snapshot leaves out its first element, but
    // doFloatingAction still uses that element.
    private var seasons = emptyList<Book>()
    // Null means no system list type has been reported for the series book. In that case
    // doListStatusAction adds the book to a default list instead of opening the drop-down.
    internal var systemListStatus: UserBookListV2.SystemType? = null
    internal var origin: AnalyticsOrigin = AnalyticsOrigin.Unknown

    // Null is published as ABOUT, but shouldShowActionButton treats null as neither CLUBS nor
    // POSTS.
    private var tabSelected: SeriesDetailTabItem? = null
    private var clubId: String? = null
    private var listId: String? = null

    // Anything that is optional to display. If it is missing we don't show anything.
    private var suggestedClubs = ClubSuggestions(clubsLoading = true)
    // Replaced wholesale by subscribeToPosts whenever the post list view model's state changes.
    internal var postsAboutBookState = PostListState(true)

    private var bookListModule: BookListDetailsModule? = null

    // Starts from a default SeriesDetailState. Each emitState call replaces the whole value rather
    // than patching it.
    private val _state = MutableStateFlow(SeriesDetailState())
    val state: StateFlow<SeriesDetailState> = _state

    // Position to add a poll item to a poll
    private var pollAddIndex = -1

    // Returns the launched Job at once and does not wait for loading to finish. If the series is
    // still null after both the database read and the network fetch, it returns early. In that
    // case no collector is started and no seasons, club suggestions or posts are loaded.
    suspend fun init(
        seriesId: String,
        mediaListIdToAddSelectionTo: String?,
        clubIdToPostSelectionTo: String?,
        indexToAddForInPoll: Int,
        analyticsOrigin: AnalyticsOrigin,
        viewRoot: View,
        postListViewModel: PostListViewModel
    ) = viewModelScope.launch(mainDispatcher) {
        // Save the ids that we want to add to
        clubId = clubIdToPostSelectionTo
        // These three targets decide which override action the screen offers. Both
        // getOverrideActionResource and doOverrideAction check them in the same order.
        listId = mediaListIdToAddSelectionTo
        pollAddIndex = indexToAddForInPoll
        origin = analyticsOrigin

        // Created here from the view root, so list additions do nothing until init has run.
        bookListModule = BookListDetailsModule(viewRoot)

        // Load from local Database first
        series = withContext(ioDispatcher) { seriesDatabase.getBookSeries(seriesId) }
        emitState(seriesLoading = series == null)
        // Fetch from API
        fetchSeries(seriesId, background = series != null)
        // The network fetch finishes before this point, so this snapshot reflects the API result
        // or the cached value kept after a failure.
        emitState()

        // Keep the series up to date from the local database
        if (series != null) {
            // Launched separately because collecting never ends; init could not continue past it
            // otherwise.
            viewModelScope.launch { series?.let { collectSeries(it.id) } }
        } else {
            return@launch
        }

        // Load seasons from local database
        seasons = withContext(ioDispatcher) { seriesDatabase.getBooksForSeries(seriesId) }
        // Example: with no cached seasons and itemCount 3, seasonsLoading is true. With itemCount
        // 0, an empty list is final and nothing shows as loading.
        emitState(
            seasonsLoading = seasons.isEmpty() && (series == null || series!!.itemCount != 0)
        )
        // Runs after fetchSeries because it copies the series title and networks into each season.
        fetchBooksForSeries(seriesId)
        emitState()

        // Load any club suggestions or posts we may have for the all seasons book
        series?.allSeasonsBook?.let { seasonBook ->
            getClubSuggestionsForSeries(seasonBook.id)
            // The all-seasons book id, not the series id, keys both the club suggestions and the
            // posts.
            val openEvent = PostListEvent.OnStart(userId = null, bookId = seasonBook.id)
            postListViewModel.handleEvent(openEvent)
            emitState()
        }
    }

    // Collect the series from the local database
    suspend fun collectSeries(seriesId: String) = withContext(ioDispatcher) {
        // distinctUntilChanged skips repeated equal rows, so unchanged database writes such as the
        // upsert in fetchSeries cause no extra emission.
        seriesDatabase.getBookSeriesFlow(seriesId)
            .distinctUntilChanged()
            .collect {
                series = it
                emitState()
            }
    }

    // Collect the status of this series in the reading list
    internal suspend fun collectListStatus(seriesBookId: String) = withContext(ioDispatcher) {
        // Each OnBookOpened event starts another collector in its own job.
        listsDatabase.getBookListSystemTypeFlow(seriesBookId, currentUserId)
            .distinctUntilChanged()
            .collect { systemListStatus = it; emitState() }
    }

    suspend fun subscribeToPosts(viewModel: PostListViewModel) {
        withContext(ioDispatcher) {
            // Collecting a StateFlow does not complete, so this call suspends until the caller's
            // coroutine is cancelled.
            viewModel.state.collect {
                postsAboutBookState = it
                emitState()
            }
        }
    }

    // Network call to get the updated book series details and save it in the database
    // Data is returned in the flow above
    private suspend fun fetchSeries(seriesId: String, background: Boolean) {
        if (!background) {
            // The progress dialog is shown only when nothing was cached, so a background refresh
            // stays silent.
            dispatch(FableAction.UI.ShowProgressDialog)
        }
        // Exceptions are turned into UnknownError, so thrown errors and non-success responses take
        // the same failure branch below.
        val result = withContext(Dispatchers.IO) {
            try {
                repository.getBookSeries(seriesId)
            } catch (e: Exception) {
                NetworkResponse.UnknownError(e)
            }
        }

        if (result is NetworkResponse.Success) {
            // On success the field is updated at once, and the database is updated too. The
            // database write also reaches collectSeries if it is already running.
            series = result.body
            withContext(Dispatchers.IO) { seriesDatabase.upsertBookSeries(result.body) }
        } else {
            // On failure the cached series, if any, stays as it was, and the user gets a snackbar.
            Timber.e("Failed to get book series $seriesId: $result")
            dispatch(FableAction.UI.ShowSnackbar(messageRes = co.lanvizo.ui.R.string.book_series_api_call_failed))
        }
        // Dismissed on both paths, even when no dialog was shown.
        dispatch(FableAction.UI.DismissProgressDialog)
    }

    // Network call to get the books in a series and save them in the database
    // Data is returned in the flow above
    private suspend fun fetchBooksForSeries(seriesId: String) {
        val result = withContext(Dispatchers.IO) {
            try {
                repository.getSeriesBooks(seriesId, true)
            } catch (e: Exception) {
                NetworkResponse.UnknownError(e)
            }
        }

        if (result is NetworkResponse.Success) {
            val booksPayload = result.body
            // If series is still null, each season gets a null title and an empty network list.
            seasons = booksPayload.results.map {
                it.book.toBook(series?.title, series?.networks ?: emptyList())
            }
            withContext(Dispatchers.IO) { seriesDatabase.upsertBooksForSeries(seriesId, seasons) }
        } else {
            Timber.e("Failed to get series books $seriesId: $result")
            dispatch(FableAction.UI.ShowSnackbar(messageRes = co.lanvizo.ui.R.string.series_books_api_call_failed))
        }
    }

    // Manages State
    fun handleEvent(
        event: SeriesDetailEvent,
        postListViewModel: PostListViewModel? = null
    ): Job = viewModelScope.launch(mainDispatcher) {
        when (event) {
            // Closing and pressing back both navigate up in the same way.
            SeriesDetailEvent.CloseTap -> dispatch(FableNavigation.GoUp)
            SeriesDetailEvent.OnBackPress -> dispatch(FableNavigation.GoUp)
            is SeriesDetailEvent.OnBookOpened -> {
                // With no series loaded, opening the screen sends no analytics and starts neither
                // the status collector nor posts.
                series?.let {
                    dispatch(
                        FableAction.AnalyticsAction.SeriesDetailDisplayed(
                            origin,
                            it.id
                        )
                    )
                    it.allSeasonsBook?.id?.let { seriesBookId ->
                        viewModelScope.launch { collectListStatus(seriesBookId) }
                    }
                    it.allSeasonsBook?.id?.let { seriesBookId ->
                        val openEvent = PostListEvent.OnStart(userId = null, bookId = seriesBookId)
                        postListViewModel?.handleEvent(openEvent)
                    }
                }
            }
            is SeriesDetailEvent.SuggestedClubTap -> {
                // Each event type maps to one helper. All of them run inside this launched Job on
                // mainDispatcher.
                doClubReadingBookAction(event.club, event.badgeColor)
            }
            is SeriesDetailEvent.PostsEvent -> {
                doPostsAction(event.event, postListViewModel)
            }
            is SeriesDetailEvent.TabChange -> {
                changeTabs(event.selectedTab)
            }
            is SeriesDetailEvent.WatchTrailerTap -> {
                doWatchTrailerAction(event.trailerUrl)
            }
            SeriesDetailEvent.MoreOptionsTap -> {
                doMoreOptionsAction()
            }
            SeriesDetailEvent.ListStatusTap -> {
                doListStatusAction()
            }
            SeriesDetailEvent.ListStatusDropDownTap -> {
                doListDropDownAction()
            }
            SeriesDetailEvent.FloatingActionTap -> {
                doFloatingAction()
            }
            is SeriesDetailEvent.OverrideActionTap -> {
                doOverrideAction(event.view)
            }
            is SeriesDetailEvent.PostItemEvent -> {
                doPostItemAction(event.activity, event.event, postListViewModel)
            }
        }
    }

    // Post events are dropped when the caller passes no PostListViewModel.
    internal suspend fun doPostsAction(event: PostListEvent, postListViewModel: PostListViewModel?) {
        postListViewModel?.handleEvent(event)
    }

    internal suspend fun doPostItemAction(
        activity: UserActivity,
        event: HomeFeedItemEvent,
        postListViewModel: PostListViewModel?
    ) {
        postListViewModel?.handleItemEvent(activity, event)
    }

    internal fun doClubReadingBookAction(club: Club, badgeColor: Int) {
        // Navigation happens even without a series. Only the suggested-club tracking call needs
        // one.
        dispatch(FableNavigation.ClubSelectedFromReadingClubs(club, badgeColor))
        series?.let { series ->
            track(
                FableAnalytics.BookDetail.TappedSuggestedClub(
                    series.id,
                    FableAnalytics.ExploreStoreAnalytics.transformMediaTypeToProperty(series.mediaType)
                )
            )
        }
        // Sent for every tap, whether or not a series is loaded.
        dispatch(
            FableAction.AnalyticsAction.ReadingClubAction.OpenedFromListView(
                ReadingClubEvent(
                    "opened_reading_club_in_list_view", club.id, "book_detail"
                )
            )
        )
    }

    internal suspend fun changeTabs(newTab: SeriesDetailTabItem) {
        // Computed before the assignment, so a repeated tap on POSTS is tracked only once. The
        // state is still emitted every time.
        val changed = tabSelected != newTab
        tabSelected = newTab
        if (changed) {
            when (newTab) {
                SeriesDetailTabItem.POSTS -> {
                    series?.let {
                        track(
                            FableAnalytics.BookDetail.TappedMediaPostsTab(
                                it.id,
                                FableAnalytics.ExploreStoreAnalytics.transformMediaTypeToProperty(it.mediaType)
                            )
                        )
                    }
                }
                else -> { }
            }
        }
        emitState()
    }

    internal fun doMoreOptionsAction() {
        // Does nothing until the series has loaded.
        series?.let { bookSeries ->
            dispatch(
                FableAction.UI.ShowContextMenu(
                    ContextMenuSpec(
                        menuTitle = bookSeries.title,
                        items = ContextMenuActions.bookSeriesActions(origin, bookSeries)
                    )
                )
            )
        }
    }

    internal suspend fun doListStatusAction() {
        // If the book is already on a list, open the dropdown menu
        if (systemListStatus != null) {
            this.doListDropDownAction()
        } else {
            // Otherwise add the book to the default read/watch list
            val defaultList = withContext(ioDispatcher) {
                // The check tests only for watch, so a missing series or any other media type
                // falls back to WANT_TO_READ.
                val type = when (series?.mediaType == MediaType.watch) {
                    true -> UserBookListV2.SystemType.WANT_TO_WATCH
                    false -> UserBookListV2.SystemType.WANT_TO_READ
                }
                listsDatabase.getListIdForSystemType(currentUserId, type)
            }
            // If the series has no all-seasons book, or the user has no list of the chosen type,
            // the tap does nothing.
            series?.allSeasonsBook?.let { seriesBook ->
                if (defaultList != null) {
                    bookListModule?.addBookToBookLists(
                        origin = origin,
                        bookId = seriesBook.id,
                        userId = currentUserId,
                        book = seriesBook.toBook(series!!),
                        addListIds = listOf(defaultList)
                    )
                }
            }
        }
    }

    internal fun doListDropDownAction() {
        series?.allSeasonsBook?.id?.let {
            // Only watch maps to TV_SHOW; every other media type, and a null series, is sent as
            // BOOK.
            val type = when (series?.mediaType) {
                MediaType.watch -> Book.Type.TV_SHOW.text
                else -> Book.Type.BOOK.text
            }
            // The origin is fixed to SeriesDetails here rather than taken from the stored origin
            // field.
            dispatch(FableAction.UserBookListAction.BookSaveButtonPressed(AnalyticsOrigin.SeriesDetails, it, type))
        }
    }

    internal fun doFloatingAction() {
        series?.let { seriesItem ->
            when (tabSelected) {
                SeriesDetailTabItem.POSTS -> {
                    // The post is attached to the first loaded season; that is null when no
                    // seasons have loaded.
                    dispatch(
                        FableNavigation.GoToCreatePost(
                            postId = "CREATE",
                            book = seasons.firstOrNull(),
                            origin = AnalyticsOrigin.SeriesDetails
                        )
                    )
                }
                SeriesDetailTabItem.CLUBS -> {
                    // Club creation and its analytics happen only when the series has an
                    // all-seasons book. Tabs other than POSTS and CLUBS, and a null tab, do
                    // nothing.
                    seriesItem.allSeasonsBook?.toBook(seriesItem)?.let { book ->
                        dispatch(
                            FableAction.ClubsAction.AttemptClubCreate(book)
                        )
                        track(
                            FableAnalytics.BookDetail.TappedMediaCreateClub(
                                seriesItem.id,
                                FableAnalytics.ExploreStoreAnalytics.transformMediaTypeToProperty(seriesItem.mediaType)
                            )
                        )
                    }
                }
                else -> {}
            }
        }
    }

    internal fun doOverrideAction(view: View) {
        // A target club takes precedence over a list, and a list over a poll. With no club, no list
        // and no non-negative poll index, nothing happens.
        if (clubId != null) {
            series?.allSeasonsBook?.let { seriesBook ->
                clubId?.let { clubId ->
                    dispatch(FableAction.ClubAction.SelectClubBook(clubId, seriesBook.toBook(series!!)))
                }
            }
        } else if (listId != null) {
            // The list branch runs in the view's coroutine scope. If that scope is null, neither
            // the list addition nor its analytics event happens.
            view.coroutineScope?.launch {
                series?.allSeasonsBook?.let { seriesBook ->
                    listId?.let { listId ->
                        bookListModule?.addBookToBookLists(
                            origin = origin,
                            bookId = seriesBook.id,
                            userId = currentUserId,
                            book = series!!.let { seriesBook.toBook(it) },
                            addListIds = listOf(listId)
                        )
                    }
                    // Dispatched even when bookListModule is null and nothing was actually added.
                    // A missing media type is reported as book.
                    dispatch(
                        FableAction.AnalyticsAction.BookListAction(
                            BookListEvent.ListAddBookStarted(
                                origin = origin,
                                bookId = seriesBook.id,
                                mediaType = FableAnalytics.ExploreStoreAnalytics.transformMediaTypeToProperty(
                                    series?.mediaType ?: MediaType.book
                                )
                            )
                        )
                    )
                }
            }
        } else if (pollAddIndex >= 0) {
            // A missing title or cover image is sent as an empty string, so BookDisplayInfo always
            // receives non-null values.
            series?.allSeasonsBook?.id?.let { seriesBookId ->
                dispatch(
                    FableAction.ClubAction.AddBookToPoll(
                        pollAddIndex,
                        BookDisplayInfo(
                            seriesBookId,
                            series!!.title ?: "",
                            series!!.getSeriesCreditsList(),
                            series!!.coverImage ?: ""
                        )
                    )
                )
            }
        }
    }

    internal fun doWatchTrailerAction(trailerUrl: String) {
        // The URL is passed through unchanged.
        dispatch(FableAction.ShareAction.OpenWebLink(trailerUrl))
    }

    // Network calls

    private suspend fun getClubSuggestionsForSeries(seriesId: String) {
        // An exception yields null, which is not Success, so that failure is logged twice. It is
        // logged here with the exception and again below.
        val result =  withContext(ioDispatcher) { try { repository.getClubSuggestionsForBook(seriesId) } catch (e: Exception) { Timber.e(e, "Failed to get club suggestions for series $seriesId"); null} }
        // On failure suggestedClubs keeps its initial loading value, so the clubs section keeps
        // its loading state.
        if (result is NetworkResponse.Success) {
            suggestedClubs = result.body
            emitState()
        } else {
            Timber.e("Failed to get club suggestions for series $seriesId, $result")
        }
    }

    // Intermediate State

    internal suspend fun emitState(seriesLoading: Boolean = false, seasonsLoading: Boolean = false) {
        // Builds the whole snapshot from the current fields, so the loading flags given by callers
        // can only raise the flags, never clear them.
        _state.emit(
            SeriesDetailState(
                series = series,
                seasons = seasons.drop(1),
                seriesLoading = seriesLoading || series == null,
                seasonsLoading = seasonsLoading || (seasons.isEmpty() && (series == null || series!!.itemCount != 0)),
                statusListType = systemListStatus,
                currentUserId = currentUserId,
                selectedTabItem = tabSelected ?: SeriesDetailTabItem.ABOUT,
                showActionButton = shouldShowActionButton(),
                overrideActionTextRes = getOverrideActionResource(),
                clubSuggestions = suggestedClubs,
                postsAboutBookState = postsAboutBookState
            )
        )
    }

    // The action button shows only on the CLUBS or POSTS tab, never before a tab has been chosen.
    private fun shouldShowActionButton() = setOf(
        SeriesDetailTabItem.CLUBS,
        SeriesDetailTabItem.POSTS
    ).contains(tabSelected)

    // The precedence is club, then list, then a non-negative poll index. Example: init with a list
    // id and poll index 2 yields add_to_list.
    private fun getOverrideActionResource(): Int? {
        return when {
            clubId != null -> {
                co.lanvizo.fable.R.string.add_to_club
            }
            listId != null -> {
                co.lanvizo.fable.R.string.add_to_list
            }
            pollAddIndex >= 0 -> {
                co.lanvizo.fable.R.string.add_to_poll
            }
            else -> null
        }
    }

    // Read from appStateRepository on every access, so it always reflects the repository's current
    // user.
    private val currentUserId: String
        get() = appStateRepository.currentUser.id
}
