/*
 * Drives the screen that shows one user book list: UI events enter through handleEvent and become
 * navigation or store actions sent through dispatch, analytics sent through track, or loads of the
 * list and its books. start must run first, because it sets the lateinit list id, fetches the list
 * through refreshList and then loads the books through refreshBooks. Sort, search and filter
 * changes rerun refreshBooks, and scrolling to the bottom appends pages using the stored next-page
 * URL. Every handler only changes private fields and then calls emitState, which rebuilds the
 * whole BookListDetailState under a mutex and cancels any earlier build that has not finished. The
 * top-level extensions at the end turn a single Book into its row state and decide whether tags
 * and descriptions are shown.
 */
package co.lanvizo.fable.ui.main.booklist

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.lanvizo.analytics.FableAnalytics
import co.lanvizo.common.Common
import co.lanvizo.common.ui.shared.ContextMenuSpec
import co.lanvizo.core.AppStateRepository
import co.lanvizo.core.DatabaseBookRepository
import co.lanvizo.core.DatabaseOwnedBookRepository
import co.lanvizo.core.DuplicatesException
import co.lanvizo.core.PerformanceLogging
import co.lanvizo.core.SortOption
import co.lanvizo.core.database.DatabaseBookListRepository
import co.lanvizo.core.di.FableGraph
import co.lanvizo.core.getCurrentUser
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.core.store.ReviewCache
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.Book
import co.lanvizo.data.BookListEvent
import co.lanvizo.data.BookReview
import co.lanvizo.data.BookWrapperWithReview
import co.lanvizo.data.ContentType
import co.lanvizo.data.MediaType
import co.lanvizo.data.OwnedBook
import co.lanvizo.data.ReadingStatus
import co.lanvizo.data.UserBookListV2
import co.lanvizo.data.getSeriesId
import co.lanvizo.data.getStartFinishedDates
import co.lanvizo.data.getStatus
import co.lanvizo.data.isCurrentlyReadingList
import co.lanvizo.data.isWatchable
import co.lanvizo.fable.R as FableR
import co.lanvizo.fable.ui.main.book.getActionButtonProperties
import co.lanvizo.fable.ui.main.util.doBookHeaderListDetailReadButtonAction
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableNavigation
import co.lanvizo.redux.R
import co.lanvizo.textresource.TextResource
import co.lanvizo.uiutils.BookListDetailsModule
import co.lanvizo.uiutils.BookListModule
import co.lanvizo.uiutils.ContextMenuActions
import co.lanvizo.utils.FableLog
import co.lanvizo.utils.isNotNullOrBlank
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Every collaborator has a default taken from the app graph or Common, so the screen can build
 * this with no arguments, while a caller can pass its own dispatch, track or repositories.
 */
class BookListDetailViewModel(
    private val bookListModule: BookListModule = BookListModule(),
    private val bookListDetailsModule: BookListDetailsModule = BookListDetailsModule(),
    private val dispatch: (Any) -> Unit = { Common.dispatch(it) },
    private val track: (FableAnalytics) -> Unit = { FableGraph.app.track(it) },
    private val appStateRepository: AppStateRepository = FableGraph.data.appStateRepository,
    private val databaseOwnedBookRepository: DatabaseOwnedBookRepository = FableGraph.database.ownedBookRepository,
    private val bookListDatabaseRepository: DatabaseBookListRepository = FableGraph.database.bookListRepository,
    private val bookDatabaseRepository: DatabaseBookRepository = FableGraph.database.bookRepository,
    private val genreUtils: GenreUtils = GenreUtils(FableGraph.data.appStateRepository),
    private val reviewCache: ReviewCache = FableGraph.store.reviewCache,
) : ViewModel() {
    // Holds an empty BookListDetailState until the first emitState run finishes, and only
    // emitState writes to it.
    private val mutableState: MutableStateFlow<BookListDetailState> = MutableStateFlow(BookListDetailState())
    // A null value means the search bar is closed and an empty string means it is open with no
    // query. searchTapped switches between the two, and refreshBooks searches only when the value
    // is non-blank.
    private var _search: String? = null

    /**
     * Last launched emission, cancelled when a newer one starts.
     */
    private var _emitJob: Job? = null
    // Set by start. It is passed into every row state and chooses which read-dates screen
    // startFinishedDate opens.
    private var _enableRereads = false
    private var _isCurrentUserList: Boolean = false
    // Guards OnScrollToBottom so only one page load runs at a time. refreshBooks resets it when a
    // reload replaces the pages.
    private var _isLoadingNextPageOfBooks: Boolean = false
    // Set by refreshBooks while a reload runs and read by isLoading.
    private var _isRefreshing: Boolean = false
    // The latest list, written by refreshList or stateUpdate. It stays null until the first fetch
    // succeeds, and most handlers do nothing while it is null.
    private var _list: UserBookListV2? = null
    // Written only by start. refreshList and showLikes read it, so calling either before start
    // throws UninitializedPropertyAccessException.
    private lateinit var _listId: String
    // Cursor for the next page. A null value means there is no further page, or that a reload has
    // just cleared it, and getNextPageOfBooks then does nothing.
    private var _nextUrl: String? = null
    // refreshBooks cancels this job, so a page requested before a reload is never appended to the
    // reloaded rows.
    private var _nextPageJob: Job? = null

    /**
     * Holding references to the jobs while refreshing so they can be cancelled if appropriate.
     */
    private var _refreshJob: Job? = null

    // A null value means no finished-year filter. The key of this filter is sent with the request
    // and tracked.
    private var _selectedFinishedFilter: FinishedFilter? = null
    // A null value means no genre filter. updateBooksForBookList routes these ids to the book or
    // the watch genre filter.
    private var _selectedGenres: Set<String>? = null
    private var _showFilterDialog: Boolean = false
    private var _showSortDialog: Boolean = false
    // Set when a review screen is opened. The next start only refreshes that book's rating and
    // then clears this field.
    private var _updateReviewBookId: String? = null
    // The id of the list owner, set by refreshList, or "unknown" when no list has loaded. The book
    // overflow menu and startFinishedDate do nothing while it is null.
    private var _userId: String? = null

    // Every loaded row in server order across all fetched pages. emitState filters and
    // de-duplicates this list before building the state.
    private val _books: MutableStateFlow<List<BookWrapperWithReview>>
            = MutableStateFlow(emptyList())
    // A null value means the default ordering for the list's media type. Otherwise its key is sent
    // as the ordering.
    private var _currentSortOption: SortOption? = null
    // Serialises emitState builds so two of them never interleave while reading fields and writing
    // mutableState.
    private val emitMutex = Mutex()

    val state: StateFlow<BookListDetailState>
        get() = mutableState

    // The single entry point from the UI. Each event maps to one private handler. OverflowMenuBook
    // is dropped while _userId is null, and a StateUpdate without a list is ignored.
    fun handleEvent(event: BookListDetailEvent) {
        when (event) {
            is BookListDetailEvent.Action -> action(bookWrapper = event.book)
            is BookListDetailEvent.Add -> add()
            is BookListDetailEvent.Close -> close()
            is BookListDetailEvent.Detail -> detail(event.book)
            is BookListDetailEvent.Edit -> edit()
            is BookListDetailEvent.OverflowMenuBook -> _userId?.apply { overflowMenuBook(event.book, this) }
            is BookListDetailEvent.OverflowMenuList -> overflowMenuList()
            is BookListDetailEvent.Progress -> progress(event.book)
            is BookListDetailEvent.Refresh -> refreshBooks()
            is BookListDetailEvent.Share -> share()
            is BookListDetailEvent.StateUpdate -> event.list?.let { stateUpdate(it) }
            is BookListDetailEvent.Start -> start(listId = event.listId, enableRereads = event.enableRereads)
            is BookListDetailEvent.StartFinishedDate -> startFinishedDate(event.book, rereads = _enableRereads)

            // Starts a page load only when none is running. getNextPageOfBooks also requires a
            // cursor and a loaded list.
            BookListDetailEvent.OnScrollToBottom -> if (!_isLoadingNextPageOfBooks) getNextPageOfBooks()
            BookListDetailEvent.OnScoutTBRTapped -> pickForMe()
            is BookListDetailEvent.ShowSortDialog -> showSortDialog()
            BookListDetailEvent.DismissSortDialog -> hideSortDialog()
            is BookListDetailEvent.OnNewSortOption -> updateSortOption(event.newSortOption)
            is BookListDetailEvent.SearchTapped -> searchTapped()
            is BookListDetailEvent.OnSearchQueryChanged -> searchQueryChanged(event.newQuery)
            BookListDetailEvent.FilterTapped -> filterTapped()
            BookListDetailEvent.DismissFilterDialog -> hideFilterDialog()
            is BookListDetailEvent.FiltersUpdated -> updateFilters(event.finishedFilter, event.genres)

            is BookListDetailEvent.OpenReviewEditor -> {
                // Remembered so that start() only refreshes the rating of this book
                _updateReviewBookId = event.book.id
                // There are three routes. If the review has text, it opens by review id. If not,
                // and the user is known and has a review, it opens by book and user. Otherwise it
                // opens the editor to write a review, passing any prior review id.
                if (event.review?.review != null) {
                    dispatch(
                        FableNavigation.OpenBookReviewFullView(
                            reviewId = event.review.id,
                            isReadOnly = event.isReadOnly,
                            origin = AnalyticsOrigin.FinishedList
                        )
                    )
                } else {
                    if (event.userId != null && event.hasReview) {
                        dispatch(
                            FableNavigation.OpenBookReviewByBookIdUserIdFullView(
                                bookId = event.book.id,
                                userId = event.userId,
                                isReadOnly = event.isReadOnly,
                                origin = AnalyticsOrigin.FinishedList
                            )
                        )
                    } else {
                        dispatch(
                            FableNavigation.OpenBookReviewEditor(
                                book = event.book,
                                existingReview = null,
                                priorReviewId = event.review?.id,
                                priorReviewUserId = event.userId,
                                origin = AnalyticsOrigin.FinishedList
                            )
                        )
                    }
                }
            }
        }
    }

    // Emits first so the field shows the new query at once, then reloads. Each keystroke cancels
    // the previous refresh job inside refreshBooks.
    private fun searchQueryChanged(newSearchQuery: String) {
        _search = newSearchQuery
        emitState()
        refreshBooks()
    }

    // Closes the filter dialog without emitting directly, because refreshBooks emits right away
    // with the dialog flag already cleared.
    private fun updateFilters(finishedFilter: FinishedFilter?, genres: Set<String>?) {
        _selectedGenres = genres
        _selectedFinishedFilter = finishedFilter

        _showFilterDialog = false

        // Joins the genres and the finished key and drops a missing key. For example, genres
        // {"a","b"} with a null filter tracks ["a","b"], and with a filter whose key is "k" it
        // tracks ["a","b","k"].
        val flattenedFilters = (genres.orEmpty()).plus(finishedFilter?.key).filterNotNull()
        track(FableAnalytics.ListDetail.NewFiltersSelected(flattenedFilters))

        refreshBooks()
    }

    private fun filterTapped() {
        _showFilterDialog = !_showFilterDialog
        emitState()
    }

    // Toggles the search bar. Opening sets an empty query and is tracked, and closing sets the
    // query back to null.
    private fun searchTapped() {
        if (_search == null) {
            // Open the search
            track(FableAnalytics.ListDetail.BookSearchOpened)
            _search = ""
        } else {
            _search = null
        }
        emitState()

        // Maybe the search was just closed
        if (_search == null) {
            refreshBooks()
        }
    }

    // Choosing the default sort for the list's media type stores null both here and in the global
    // app state, and this choice is not tracked. Any other option is tracked and saved, and start
    // reads the saved value back the next time a list opens.
    private fun updateSortOption(newSortOption: SortOption) {
        if (newSortOption == SortOptionDefaults.defaultSortOption(_list?.mediaType!!)) {
            dispatch(FableAction.GlobalAppState.SetFilterSortOption(null))
            _currentSortOption = null
        } else {
            track(FableAnalytics.ListDetail.NewSortSelected(newSortOption.key))
            dispatch(FableAction.GlobalAppState.SetFilterSortOption(newSortOption))
            _currentSortOption = newSortOption
        }

        // The order is: emit the new sort, hide the dialog (which emits again), then reload the
        // books with the new ordering.
        emitState()
        hideSortDialog()
        refreshBooks()
    }

    private fun showSortDialog() {
        _showSortDialog = true
        emitState()
    }

    private fun hideSortDialog() {
        _showSortDialog = false
        emitState()
    }
    
    private fun hideFilterDialog() {
        _showFilterDialog = false
        emitState()
    }

    // Re-fetches the list after the call, so user_liked and the like counter come from the server
    // rather than being changed locally.
    private fun like(listId: String) {
        viewModelScope.launch {
            bookListDetailsModule.like(listId)
            refreshList()
        }
    }

    private fun showComments(listId: String, origin: AnalyticsOrigin = AnalyticsOrigin.ListDetailsMedia(listId)) {
        track(FableAnalytics.ListDetail.ListDetailOpenedComments)
        dispatch(
            FableNavigation.GoToHomeFeedItemDetail(
                null, listId, "BookList", origin
            )
        )
    }

    // Uses _listId rather than _list, so it works even if the list fetch failed, as long as start
    // has run.
    private fun showLikes() {
        track(FableAnalytics.ListDetail.ListDetailOpenedLikes)
        dispatch(
            FableNavigation.GoToListReactionAuthors(
                _listId, "❤️", "BookList"
            )
        )
    }

    // Mirrors like: after the call, refreshList reloads the liked flag and counters.
    private fun unlike(listId: String) {
        viewModelScope.launch {
            bookListDetailsModule.unlike(listId)
            refreshList()
        }
    }

    private fun pickForMe() {
        dispatch(
            FableNavigation.GoToAuthenticatedWebView(
                "https://app.example/scouts-wtr-pick",
                AnalyticsOrigin.ListDetail,
                false,
                true
            )
        )
    }

    // Ownership comes from the local database through a suspend call, which is why this launches a
    // coroutine. Nothing happens until a list has loaded.
    private fun action(bookWrapper: Book) {
        viewModelScope.launch {
            _list?.let { listCached ->
                val ownership = getBookOwnership(bookId = bookWrapper.id)
                bookWrapper.getCtaState(ownership).doBookHeaderListDetailReadButtonAction(
                    book = bookWrapper,
                    listId = listCached.id,
                    dispatch = dispatch,
                    track = track,
                    origin = AnalyticsOrigin.ListDetail
                )
            }
        }
    }

    // Opens search with the content type that matches the list's media type. Lists of any other
    // media type, or a list that has not loaded, do nothing.
    private fun add() {
        val listCached = _list
        if (listCached != null) {
            if (listCached.mediaType == MediaType.book) {
                dispatch(
                    FableNavigation.GoToSearchPageFromBookList(
                        AnalyticsOrigin.ListDetailsHeader, listCached, ContentType.BOOK)
                )
            } else if (listCached.mediaType == MediaType.watch) {
                dispatch(
                    FableNavigation.GoToSearchPageFromBookList(
                        AnalyticsOrigin.ListDetailsHeader, listCached, ContentType.TV_SERIES)
                )
            }
        }
    }

    private fun close() {
        dispatch(FableNavigation.GoBack)
    }

    // A watchable item with a non-blank series id opens the series page, and anything else opens
    // the book page. The tap is tracked in both cases.
    private fun detail(bookWrapper: Book) {
        if (bookWrapper.isWatchable() && bookWrapper.getSeriesId().isNotNullOrBlank()) {
            dispatch(
                FableNavigation.GoToBookSeriesDetail(
                    seriesId = bookWrapper.getSeriesId()!!,
                    origin = AnalyticsOrigin.ListDetail
                )
            )
        } else {
            dispatch(
                FableNavigation.GoToBookDetail(
                    bookId = bookWrapper.id,
                    origin = AnalyticsOrigin.ListDetail
                )
            )
        }

        trackTapped(bookWrapper)
    }

    private fun edit() {
        dispatch(
            FableNavigation.GoToCreateBookList(
                AnalyticsOrigin.ListDetailsHeader,
                mediaType = _list?.mediaType?.dbName,
                listToEdit = _list,
            )
        )
    }

    // The menu title depends on whether this is a watch list. When no list is loaded, the origin
    // carries the text "null" as its id.
    private fun overflowMenuBook(bookWrapper: Book, userId: String) {
        val isWatchList = _list?.mediaType == MediaType.watch

        dispatch(
            FableAction.UI.ShowContextMenu(
                menuSpec = ContextMenuSpec(
                    menuTitleResId = if (isWatchList) R.string.options_on_show else R.string.options_on_book,
                    items = ContextMenuActions.bookActions(
                        AnalyticsOrigin.ListDetailsMedia(_list?.id ?: "null"),
                        bookWrapper,
                        userId,
                        _list,
                        _isCurrentUserList
                    )
                )
            )
        )
    }

    private fun overflowMenuList() {
        val listCached = _list

        if (listCached != null) {
            // The elvis binds before the comparison, so this reads as (likes ?: 0) > 1. For
            // example, null likes give false and 2 likes give true, so the likes entry only shows
            // with more than one like.
            dispatch(
                FableAction.UI.ShowContextMenu(
                    menuSpec = ContextMenuSpec(
                        menuTitleResId = R.string.options_on_list,
                        items = ContextMenuActions.userBookListActions(
                            origin = AnalyticsOrigin.ListDetailsHeader,
                            list = listCached,
                            isCurrentUserList = _isCurrentUserList,
                            showLikes = _list?.counters?.likes ?: 0 > 1,
                            onReportListClick = {
                                bookListModule.reportList(
                                    listId = listCached.id,
                                    listUserId = listCached.userId,
                                    currentUserId = appStateRepository.currentUser.id
                                )
                            },
                            onShowLikesClick = { showLikes() },
                            onShowCommentsClick = { showComments(listCached.id) }
                        )
                    )
                )
            )
        }
    }

    // Tracks the percentage tap and opens the progress editor for that book.
    private fun progress(bookWrapper: Book) {
        track(
            FableAnalytics.ReadingProgressAnalytics.BookshelfPercentageTap
        )
        dispatch(
            FableNavigation.GoToReadingProgressUpdate(
                book = bookWrapper,
            )
        )
    }

    // Resets paging, cancels any page load, marks the list as refreshing and emits so the UI shows
    // loading at once. It then cancels the previous refresh and launches a new one. When no list
    // is loaded, the job only clears the refreshing flag.
    private fun refreshBooks(logStartEnd: Boolean = false) {
        _isRefreshing = true
        _nextUrl = null
        _nextPageJob?.cancel()
        _isLoadingNextPageOfBooks = false

        emitState()
        //Cancel any existing refresh job
        _refreshJob?.cancel()
        _refreshJob = viewModelScope.launch {
            _list?.apply {
                // On the current user's own list, the books are requested with the current user's
                // id. On anyone else's list, the owner's id is used.
                refreshBooks(
                    if (_isCurrentUserList) currentUserId() else userId,
                    id
                )
            }
            // Only start passes true, closing the timing that start opened with
            // logBookListDetailBeginStart.
            if (logStartEnd) {
                viewModelScope.launch {
                    PerformanceLogging.logBookListDetailEndStart()
                }
            }
            _isRefreshing = false
            emitState()
        }
    }

    // The callbacks write the rows, the cursor and the HTTP code, and emit as soon as the rows
    // arrive. The elapsed time is tracked in seconds, for example 2500 ms gives 2.5. The code is
    // -1 when neither callback set it, and isActive records whether this coroutine was cancelled
    // in the meantime.
    private suspend fun refreshBooks(userId: String, listId: String) {
        var hasSearch = false
        var httpCode: Int? = null
        val start = System.currentTimeMillis()

        val onBooksDownloaded: (Int?, List<BookWrapperWithReview>, String?) -> Unit = {
                code, bookWrappers, nextUrl ->
            _books.value = bookWrappers
            _nextUrl = nextUrl
            httpCode =  code
            emitState()
        }
        val onError: (Int?, Throwable?) -> Unit = { code, _ -> httpCode = code }

        // A non-blank query takes priority, and in that case the sort and filters are not sent
        // with the search.
        if (_search.isNotNullOrBlank()) {
            hasSearch = true
            searchBooksForBookList(userId, listId, _search!!, onBooksDownloaded, onError)
        } else {
            updateBooksForBookList(
                userId, listId, _currentSortOption?.key, _selectedGenres?.toList(),
                _selectedFinishedFilter, onBooksDownloaded, onError
            )
        }

        val total = System.currentTimeMillis() - start
        track(FableAnalytics.Performance.BookListDetailsRefreshBooks(
            userId = userId,
            listId = listId,
            fromSearch = hasSearch,
            isActive = coroutineContext.isActive,
            httpCode = httpCode ?: -1,
            elapsedTime = total / 1000f
        ))
    }

    /**
     * Throw the cursor corresponding to the current _nextUrl value into the network request
     */
    private fun getNextPageOfBooks() {
        // Reads the cursor and the list inside the coroutine. The module receives the current rows
        // plus the cursor and returns the combined rows with the following cursor.
        _nextPageJob = viewModelScope.launch {
            val nextUrlCached = _nextUrl
            val listCached = _list
            if (nextUrlCached != null && listCached != null){
                _isLoadingNextPageOfBooks = true
                emitState()

                val previousAndNextPage = bookListDetailsModule.getBooksForNextPage(
                    _books.value,
                    nextUrlCached,
                    listCached
                )
                // When refreshBooks cancelled this job during the request, the combined rows are
                // stale and are dropped. refreshBooks has already reset the flags in that case.
                if (!isActive) return@launch
                _books.value = previousAndNextPage.books
                _nextUrl = previousAndNextPage.nextUrl

                _isLoadingNextPageOfBooks = false
                emitState()
            }
        }
    }

    // A saved sort option that the list's available options do not contain falls back to null,
    // which is the default ordering.
    private fun validateSortOption() {
        val options = SortOptionDefaults.getSortOptions(_list)
        if (!options.contains(_currentSortOption)) {
            _currentSortOption = null
        }
    }

    /**
     * Download the books of the list with the given ordering and filters; genre ids go to the filter
     * matching the media type of the list
     */
    private suspend fun updateBooksForBookList(
        userId: String,
        listId: String,
        ordering: String? = null,
        genreIds: List<String>? = null,
        finishedFilter: FinishedFilter? = null,
        onBooksDownloaded: (Int?, List<BookWrapperWithReview>, String?) -> Unit,
        onError: (Int?, Throwable?) -> Unit
    ) {
        // Genre ids go only to the filter that matches the list's media type. For example, a watch
        // list with ["x"] sends null for books and ["x"] for watch, and a list of any other media
        // type sends neither.
        val bookGenreIds = if (_list?.mediaType == MediaType.book) {
            genreIds
        } else {
            null
        }

        val watchGenreIds = if (_list?.mediaType == MediaType.watch) {
            genreIds
        } else {
            null
        }

        bookListDetailsModule.getBooksForUserList(
            userId,
            listId,
            ordering,
            bookGenreIds,
            watchGenreIds,
            finishedFilter?.key,
            false,
            onBooksDownloaded,
            onError
        )
    }

    private suspend fun searchBooksForBookList(
        userId: String, listId: String, query: String,
        onBooksDownloaded: (Int?, List<BookWrapperWithReview>, String?) -> Unit,
        onError: (Int?, Throwable?) -> Unit
    ) {
        bookListDetailsModule.searchBooksForUserList(
            userId, listId, query,
            onBooksDownloaded, onError
        )
    }

    // Tracks the share with the list's media type, then dispatches the share action. A list that
    // has not loaded does nothing.
    private fun share() {
        _list?.let {
            dispatch(
                FableAction.AnalyticsAction.BookListAction(
                    BookListEvent.ListShared(
                        listId = it.id,
                        mediaType = FableAnalytics.ExploreStoreAnalytics.transformMediaTypeToProperty(it.mediaType)
                    )
                )
            )
            dispatch(FableAction.UserBookListAction.ShareList(it))
        }
    }

    // Replaces the list from an outside update without refetching the books. emitState then hides
    // any loaded row whose id is not among the new list's books.
    private fun stateUpdate(list: UserBookListV2) {
        viewModelScope.launch {
            _list = list
            emitState()
        }
    }

    // Runs on every Start event, including a return from a review screen. In that case the pending
    // review id short-circuits the full reload.
    private fun start(listId: String, enableRereads: Boolean = false) {
        viewModelScope.launch {
        PerformanceLogging.logBookListDetailBeginStart()

            _listId = listId
            _enableRereads = enableRereads

            // Only refresh the rating of the book whose review was opened
            _updateReviewBookId?.let { reviewBookId ->
                val review = reviewCache.getReview(_userId!!, reviewBookId, true)
                // Rewrites only the matching row, setting user_rating from the cache and clearing
                // its review, and leaves every other row as it was.
                _books.value = _books.value.map { wrapper ->
                    if (wrapper.bookWrapper.book.id == _updateReviewBookId) {
                        wrapper.copy(
                            bookWrapper = wrapper.bookWrapper.copy(
                                book = wrapper.bookWrapper.book.copy(
                                    user_rating = review?.rating
                                )
                            ),
                            review = null
                        )
                    } else wrapper
                }
                emitState()

                _updateReviewBookId = null
                // Return early. No need to refresh the list, books, etc..
                return@launch
            }

            // The list is fetched first because the owner id, the sort validation and the request
            // ids in refreshBooks all depend on it.
            refreshList()

            // The saved sort is only read once a list has loaded, since validation needs the
            // list's sort options.
            if (_list != null) {
                _currentSortOption = appStateRepository.getState().settings.filterSortOption
                validateSortOption()
            }
            refreshBooks(logStartEnd = true)
        }
    }

    // On a failed response, this logs the failure and keeps any earlier _list. The list is cached
    // with an upsert on the IO dispatcher. The owner id falls back to "unknown" when no list has
    // ever loaded.
    private suspend fun refreshList() {

        val list = bookListDetailsModule.getBookListResponse(_listId)
        if (list is NetworkResponse.Success) {
            val listV2 = list.body.toUserBookListV2()
            _list = listV2

            withContext(Dispatchers.IO) {
                // Cache the list locally
                bookListDatabaseRepository.upsertBookList(listV2)
            }
        } else {
            Timber.e("Failed to get book list response")
        }

        _userId = _list?.userId ?: "unknown"
        _isCurrentUserList = isListByCurrentUser()
        emitState()
    }

    // Does nothing until the owner id is known. It tracks an edit when a finished date exists and
    // a create otherwise. With rereads on, it sends an extra ReadDatesEdit and opens the
    // read-dates editor; otherwise it opens the start/finished screen with the book's current
    // dates.
    private fun startFinishedDate(book: Book, rereads: Boolean) {
        _userId?.apply {
            if (book.finished_reading_at != null) {
                track(
                    FableAnalytics.StartFinishedDateAnalytics.ReadDatesEdit(
                        AnalyticsOrigin.FinishedList
                    )
                )
            } else {
                track(
                    FableAnalytics.StartFinishedDateAnalytics.ReadDatesCreate(
                        AnalyticsOrigin.FinishedList
                    )
                )
            }
            if (rereads) {
                track(
                    FableAnalytics.StartFinishedDateAnalytics.ReadDatesEdit(
                        AnalyticsOrigin.FinishedList
                    )
                )
                dispatch(FableNavigation.GoToEditReadDates(
                    bookId = book.id,
                    userId = this,
                    readingStatus = book.reading_status,
                ))
            } else {
                dispatch(
                    FableNavigation.GoToStartFinishedDatesRead(
                        book.id,
                        this,
                        book.started_reading_at,
                        book.finished_reading_at
                    )
                )
            }
        }
    }

    private fun isListByCurrentUser(): Boolean {
        return _list?.userId == currentUserId()
    }

    // A null id gives null. Otherwise it looks up the stored owned book in the database and maps
    // its status with getStatus, giving null when the book is not stored or has no status.
    private suspend fun getBookOwnership(bookId: String?) : OwnedBook.Status? {
        return if (bookId == null) {
            null
        } else {
            databaseOwnedBookRepository.getStoredOwnedBook(bookId)?.status?.let {
                getStatus(it)
            }
        }
    }

    /*
    Builds the screen state from the loaded books, dropping books no longer in the list and duplicates
    */
    internal fun emitState() {
        // Cancelling the previous launch drops a build that is still waiting or running, so only
        // the latest field values reach the state. withLock releases the mutex when the build is
        // cancelled.
        _emitJob?.cancel()
        _emitJob = viewModelScope.launch {
                emitMutex.withLock {
                    // When the list is null or has no books, every loaded row is kept. For
                    // example, list books {a,b} with loaded rows a and c keep only a.
                    val booksMap = (_list?.books?.associateBy { it.id }) ?: emptyMap()

                    val books: List<BookWrapperWithReview> = _books.value.mapNotNull { wrapperBook ->
                        if (booksMap.isEmpty() || booksMap.containsKey(wrapperBook.bookWrapper.book.id)) {
                            wrapperBook
                        } else {
                            null
                        }
                    }

                    val message = "Duplicates removed from list ${_list?.id}:"

                    // Keeps the first occurrence of each id. For example, rows a, b, a become a, b
                    // with duplicateIds {a}, which is logged as an error along with a
                    // DuplicatesException.
                    val seenIds = HashSet<String>()
                    val duplicateIds = HashSet<String>()
                    val uniqueBooks = books.filter { wrapperBook ->
                        val id = wrapperBook.bookWrapper.book.id
                        if (seenIds.add(id)) {
                            true
                        } else {
                            duplicateIds.add(id)
                            false
                        }
                    }
                    if (duplicateIds.isNotEmpty()) {
                        val errorMessage = "$message: $duplicateIds"
                        FableLog.e(errorMessage, DuplicatesException(errorMessage))
                    }

                    // Ownership is looked up in the database for each remaining row on every emit.
                    val bookStates = uniqueBooks.map { wrapperBook ->
                        val book = wrapperBook.bookWrapper.book
                        val status = getBookOwnership(wrapperBook.bookWrapper.book.id)
                        book.toBookListDetailBookState(
                            status,
                            _list,
                            _isCurrentUserList,
                            if (shouldShowStars()) wrapperBook.review else null,
                            _enableRereads
                        )
                    }

                    // This is true only when a non-blank query returned no rows.
                    val showNoSearchResults = _search != null && _search.isNotNullOrBlank() && bookStates.isEmpty()
                    // Requires that the list reports no books and no rows remain, combined with
                    // the search and filter condition below, which holds when any one of its terms
                    // holds.
                    val showEmptyList = _list?.books?.isEmpty() == true && bookStates.isEmpty() &&
                            (_search == null || _selectedFinishedFilter == null ||
                                    _selectedFinishedFilter == FinishedFilter.AllYears || _selectedGenres == null)

                    // The header state is built only once a list has loaded. The scout button uses
                    // isScoutTBREnabled.
                    val filterHeaderState = _list?.let { listCached ->
                        FilterHeaderState(
                            bookListId = listCached.id,
                            scoutEnabled = isScoutTBREnabled(),
                            liked = listCached.user_liked,
                            likes = listCached.counters?.likes,
                            comments = listCached.counters?.comments,
                            sort = _currentSortOption,
                            searchText = _search,
                            genres = genreUtils.getGenres(listCached.mediaType),
                            selectedFinishedFilter = _selectedFinishedFilter,
                            selectedGenres = _selectedGenres,
                        )
                    }

                    // The arguments are positional, so their order must match the
                    // BookListDetailState constructor. Adding a field means keeping that order.
                    mutableState.emit(
                        BookListDetailState(
                            _list,
                            bookStates,
                            _isCurrentUserList,
                            isLoading(),
                            showNoSearchResults,
                            showEmptyList,
                            _search != null,
                            filterHeaderState,
                            _showSortDialog,
                            _showFilterDialog,
                            _list?.mediaType == MediaType.watch,
                            _list?.systemType == UserBookListV2.SystemType.CURRENTLY_READING,
                            _list.shouldShowTags(),
                            _list.shouldShowDescription(),
                            _nextUrl,
                            _isLoadingNextPageOfBooks,
                        )
                    )
                }
        }
    }

    private fun shouldShowStars(): Boolean {
        return _list?.systemType == UserBookListV2.SystemType.FINISHED
    }

    // A missing or empty-object list counts as loading. A list whose count is 0 never counts as
    // loading, even during a refresh. Otherwise the value follows _isRefreshing.
    private fun isLoading(): Boolean {
        val reportedCount = _list?.count ?: 0
        val actualCount = _books.value.size

        val isSearchActive = _search.orEmpty().isNotEmpty()
        val areFiltersActive = _selectedFinishedFilter != null || !_selectedGenres.isNullOrEmpty()

        if (_list == null || _list?.emptyObject == true) {
            return true
        } else if (_list?.count == 0) { // There's nothing to load, so it is not loading
            return false
        } else if (_isRefreshing && actualCount == 0 && reportedCount != 0 && (isSearchActive || areFiltersActive)) {
            return true
        } else if (_isRefreshing) {
            return true
        }

        return false
    }

    // Reads the signed-in user from the app state repository on each call.
    internal fun currentUserId() : String {
        return appStateRepository.currentUser.id
    }

    private fun trackTapped(book: Book) {
        track(
            FableAnalytics.ExploreStoreAnalytics.BookTapped(
                book = book,
                origin = AnalyticsOrigin.ListDetailsMedia(
                    sourceListId = _list?.id ?: "null"
                ),
                mediaType = FableAnalytics.ExploreStoreAnalytics.transformBookTypeToProperty(book)
            )
        )
    }

    // The scout button appears only on the current user's own want-to-read system list once it
    // reports at least MIN_BOOKS_FOR_TBR_JAR books.
    private fun isScoutTBREnabled(): Boolean {
        return _isCurrentUserList &&
                _list?.isSystem == true &&
                _list?.systemType == UserBookListV2.SystemType.WANT_TO_READ &&
                (_list?.count ?: 0) >= MIN_BOOKS_FOR_TBR_JAR
    }

    companion object {
        private const val MIN_BOOKS_FOR_TBR_JAR = 10
    }
}

/**
 * Each row shows at most this many tags, with any content rating taking the first slot.
 */
private const val MAX_TAGS = 3

/**
 * Tags show on custom lists, on the want-to-read and currently-reading system lists, and on watch
 * lists. A null list gives false.
 */
internal fun UserBookListV2?.shouldShowTags(): Boolean =
    this?.isCustom == true ||
        this?.systemType == UserBookListV2.SystemType.WANT_TO_READ ||
        this?.systemType == UserBookListV2.SystemType.CURRENTLY_READING ||
        this?.mediaType == MediaType.watch

/**
 * Descriptions are hidden only on the finished and finished-watch lists, and watch lists always
 * show them. A null list gives true, because its null system type differs from both finished
 * types.
 */
internal fun UserBookListV2?.shouldShowDescription(): Boolean =
    (this?.systemType != UserBookListV2.SystemType.FINISHED &&
        this?.systemType != UserBookListV2.SystemType.FINISHED_WATCH) ||
        this?.mediaType == MediaType.watch

/**
 * A finished reading status shows 100 percent, and no percentage shows nothing. On the
 * currently-reading list even 0 shows as a percentage, while on other lists 0 is hidden, so 0
 * gives a percentage text there and null here.
 */
private fun Book.getReadingProgressText(list: UserBookListV2?): TextResource? {
    val progress = reading_progress
    val currentPercentage = progress?.current_percentage
    return when {
        progress?.status == ReadingStatus.FINISHED -> TextResource.fromStringId(FableR.string.one_hundred_percent)
        currentPercentage == null -> null
        list != null && list.isCurrentlyReadingList() -> TextResource.fromStringId(FableR.string.percentage, currentPercentage)
        currentPercentage != 0 -> TextResource.fromStringId(FableR.string.percentage, currentPercentage)
        else -> null
    }
}

/**
 * Builds one row from a book and its list. The owner check here reads the current user from
 * Common's state, separately from the isCurrentUserList flag passed in.
 */
internal fun Book.toBookListDetailBookState(
    bookOwnership: OwnedBook.Status?,
    list: UserBookListV2?,
    isCurrentUserList: Boolean,
    review: BookReview?,
    enableRereads: Boolean
): BookListDetailBookState {
    val isTVList = list?.mediaType == MediaType.watch
    // A content rating is used only on TV lists, and an empty rating string is dropped.
    val contentRating = if (isTVList) {
        content_rating?.takeIf { it.isNotEmpty() }?.let(::listOf)
    } else null

    // TV lists use the series genres. Books use their moods followed by their genres.
    val bookTags = if (isTVList) {
        series_genres ?: emptyList()
    } else {
        (storygraph_tags?.moods ?: emptyList()) +
            (storygraph_tags?.genres ?: emptySet<String>())
    }

    val isListOwner = list?.userId == Common.state.getCurrentUser().id
    val isFinishedList = list != null && list.isSystem && list.systemType == UserBookListV2.SystemType.FINISHED

    // is_owned is forced to true when the stored ownership is Owned. Otherwise the book's own
    // value is kept.
    return BookListDetailBookState(
        book = copy(
            is_owned = if (bookOwnership == OwnedBook.Status.Owned) true else is_owned
        ),
        listUserId = list?.userId,
        showContentRating = isTVList,
        actionButtonProperties = getActionButtonProperties(bookOwnership),
        readingProgressText = getReadingProgressText(list),
        listType = list?.mediaType?.name ?: "book",
        tags = (contentRating.orEmpty() + bookTags).take(MAX_TAGS),
        showProgress = list?.systemType == UserBookListV2.SystemType.CURRENTLY_READING,
        showTags = list.shouldShowTags(),
        showDescription = list.shouldShowDescription(),
        review = review,
        startFinishedDateCta = getStartFinishedDates(isCurrentUserList, isFinishedList, enableRereads),
        isCurrentUserList = isCurrentUserList,
        isReviewReadOnly = !isListOwner,
        ratingLabel = when {
            // The owner gets AddReview when the review has no text. Anyone gets ReadReview when
            // the text is present. In every other case there is no label.
            isListOwner && review?.review.isNullOrBlank() -> RatingLabel.AddReview
            review?.review.isNullOrBlank().not() -> RatingLabel.ReadReview
            else -> null
        },
        showBookRating = isFinishedList
    )
}
