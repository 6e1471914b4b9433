/*
 * Backs a media detail screen by reading a book from the local database, asking the app store to
 * refresh it from the network, and folding database flows, the review module's state, the post
 * list state, similar books and club suggestions into one BookDetailState stream. init stores the
 * screen's selection context (club, list, poll index, preview mode, origin) and must run before
 * handleEvent, because several handlers read the lateinit bookId and that context. Every change
 * goes through emitState, which rebuilds the whole state from the mutable fields rather than
 * patching the previous value. User taps arrive as BookDetailEvent values and become dispatched
 * actions, navigation requests and analytics events.
 */
package co.lanvizo.fable.ui.main.book.details

import android.view.View
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.lanvizo.analytics.BookAnalytics
import co.lanvizo.analytics.FableAnalytics
import co.lanvizo.common.ui.shared.ContextMenuSpec
import co.lanvizo.core.AppStateRepository
import co.lanvizo.core.BookRepository
import co.lanvizo.core.DatabaseBookRepository
import co.lanvizo.core.DatabaseOwnedBookRepository
import co.lanvizo.core.FableRepository
import co.lanvizo.core.database.DatabaseBookListRepository
import co.lanvizo.core.database.toFableBook
import co.lanvizo.core.di.FableGraph
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.core.network.exception
import co.lanvizo.core.network.fableErrorMessage
import co.lanvizo.core.network.httpCodeTag
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.Book
import co.lanvizo.data.BookDisplayInfo
import co.lanvizo.data.BookListEvent
import co.lanvizo.data.BookReview
import co.lanvizo.data.Club
import co.lanvizo.data.ClubSuggestions
import co.lanvizo.data.MediaType
import co.lanvizo.data.OwnedBook
import co.lanvizo.data.ReadingClubEvent
import co.lanvizo.data.UserActivity
import co.lanvizo.data.UserBookListV2
import co.lanvizo.data.getBookCreditsList
import co.lanvizo.data.getStatus
import co.lanvizo.data.isBook
import co.lanvizo.data.isWatchable
import co.lanvizo.fable.R
import co.lanvizo.fable.ui.main.reviews.ReviewEventType
import co.lanvizo.fable.ui.main.reviews.ReviewViewModel
import co.lanvizo.fable.ui.main.shared.posts.PostListEvent
import co.lanvizo.fable.ui.main.shared.posts.PostListState
import co.lanvizo.fable.ui.main.shared.posts.PostListViewModel
import co.lanvizo.feeds.home.item.HomeFeedItemEvent
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableNavigation
import co.lanvizo.reviews.compact.CompactReviewListModule
import co.lanvizo.reviews.compact.CompactReviewListState
import co.lanvizo.reviews.compact.CompactReviewState
import co.lanvizo.sqldelight.Book as DatabaseBook
import co.lanvizo.sqldelight.OwnedBook as DatabaseOwnedBook
import co.lanvizo.uiutils.BookListDetailsModule
import co.lanvizo.uiutils.ContextMenuActions
import co.lanvizo.uiutils.coroutineScope
import kotlin.math.min
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * dispatch and track are constructor parameters that default to the global app graph, so a caller
 * can replace them and observe every action and analytics event this view model sends.
 */
class BookDetailsViewModel(
    private val bookListDetailsModule: BookListDetailsModule = BookListDetailsModule(),
    internal val compactReviewListModule: CompactReviewListModule = CompactReviewListModule(),
    private val mainDispatcher: CoroutineDispatcher = Dispatchers.Main,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    internal val dispatch: (Any) -> Unit = { FableGraph.app.dispatch(it) },
    internal val track: (FableAnalytics) -> Unit = { FableGraph.app.track(it) }
) : ViewModel() {

    // Repositories are taken from FableGraph once, at construction, and are not injectable like
    // the modules above.
    private val repository: FableRepository = FableGraph.repository.fableRepository

    private val bookRepository: BookRepository = FableGraph.repository.bookRepository

    private val appStateRepository: AppStateRepository = FableGraph.data.appStateRepository

    internal val booksDatabase: DatabaseBookRepository = FableGraph.database.bookRepository

    private val ownershipDatabase: DatabaseOwnedBookRepository = FableGraph.database.ownedBookRepository

    private val listsDatabase: DatabaseBookListRepository = FableGraph.database.bookListRepository

    // Stays null until init's database read or a later collector supplies a book; while it is
    // null, emitState reports bookLoading and getDefaultTab yields no tab.
    var book: Book? = null

    // Assigned only in init; the ShowTropes event reads it, so handling that event before init
    // throws UninitializedPropertyAccessException.
    private lateinit var bookId: String
    private var clubId: String? = null
    private var listId: String? = null
    // -1 means the screen is not picking for a poll; getOverrideActionResource and
    // doOverrideAction treat any value of 0 or more as a poll target.
    private var pollAddIndex = -1
    // Holds the review id returned by the review module until updateReviewFromLastAction consumes
    // it and resets it to null.
    private var reviewIdToUpdate: String? = null

    // The event type is ignored, so every review event from a registered ReviewViewModel leads to
    // a reload check in onCurrentUserReviewEvent.
    private val reviewEventListener: (BookReview, ReviewEventType) -> Unit = { review, _ ->
        onCurrentUserReviewEvent(review)
    }

    // Feeds getCtaState in the read and sample actions and is reported as ownedBookType; written
    // by the ownership flows.
    internal var bookOwnership: OwnedBook.Status? = null

    // The system list that holds the book, or null when none does; null makes doListStatusAction
    // add the book to a want list instead of opening the dropdown.
    internal var systemListStatus: UserBookListV2.SystemType? = null
        private set

    /**
     * When set, the override action reports the selected book for streak management or onboarding
     * instead of adding it to the list.
     */
    private var skipAddingBookToList: Boolean = false

    // Set once in init and sent with list, menu and add analytics; stays Unknown if init never
    // runs.
    internal var origin: AnalyticsOrigin = AnalyticsOrigin.Unknown
        private set

    val state: StateFlow<BookDetailState> get() = _state

    internal fun getCurrentUserId() = appStateRepository.currentUser.id

    // Runs on mainDispatcher and suspends through each step in order, so similar books are fetched
    // only after the review module has started, and club suggestions only after similar books
    // finish.
    fun init(
        bookId: String,
        bookListIdToAddSelectionTo: String?,
        clubIdToPostSelectionTo: String?,
        indexToAddForInPoll: Int,
        analyticsOrigin: AnalyticsOrigin,
        postListViewModel: PostListViewModel,
        searchBookInPreviewMode: Boolean
    ): Job = viewModelScope.launch(mainDispatcher) {
        clubId = clubIdToPostSelectionTo
        this@BookDetailsViewModel.bookId = bookId
        listId = bookListIdToAddSelectionTo
        skipAddingBookToList = searchBookInPreviewMode
        pollAddIndex = indexToAddForInPoll
        origin = analyticsOrigin
        // Null when the book is not cached yet; this result decides below whether the network
        // fetch shows a progress dialog.
        book = withContext(ioDispatcher) { booksDatabase.getBookAsFableBook(bookId) }

        // With a cached book the refresh runs without a progress dialog; otherwise the dialog
        // stays up until BookCollector receives the first book and dismisses it.
        fetchBook(bookId, background = book != null)
        emitState()

        // The system list lookup runs only for a cached book, and an unknown type name falls back
        // to MediaType.book.
        book?.let {
            val mediaType = MediaType.fromDbName(it.type) ?: MediaType.book
            getSystemListForBook(it.id, mediaType)
        }

        compactReviewListModule.onStart(bookId, book)
        getBooksSimilarTo(bookId)
        getClubSuggestionsForBook(bookId)

        // The post list is started with the book id; its state reaches this screen only through
        // subscribeToPosts.
        postListViewModel.handleEvent(PostListEvent.OnStart(null, bookId))
        emitState()
    }

    // Suspends until the calling coroutine is cancelled. A null row skips both the collector and
    // tracking through return@collect; every other distinct row is tracked as viewed, even when
    // BookCollector ignores it as unchanged.
    suspend fun collectBooks(bookId: String, origin: AnalyticsOrigin) = withContext(ioDispatcher) {
        val collector = BookCollector(origin)
        booksDatabase.getBookFlow(bookId)
            .distinctUntilChanged()
            .collect {
                collector.emit(it ?: return@collect)
                book?.let {
                    track(FableAnalytics.Reading.MediaViewed(it.id, it.type, origin))
                }
            }
    }

    // Unlike OwnershipCollector, a missing row or status here clears bookOwnership back to null
    // before emitting.
    suspend fun collectOwnership(bookId: String) = withContext(ioDispatcher) {
        ownershipDatabase.getStoredOwnedBookFlow(bookId)
            .distinctUntilChanged()
            .collect {
                bookOwnership = it?.status?.getStatus()
                emitState()
            }
    }

    // The flow is keyed by the current user, so the status is that user's system list for this
    // book.
    suspend fun collectListStatus(bookId: String) = withContext(ioDispatcher) {
        listsDatabase.getBookListSystemTypeFlow(bookId, getCurrentUserId())
            .distinctUntilChanged()
            .collect {
                systemListStatus = it
                emitState()
            }
    }

    // With a null view model this returns at once; otherwise it collects post state until
    // cancelled.
    suspend fun subscribeToPosts(viewModel: PostListViewModel?) = withContext(ioDispatcher) {
        viewModel?.state?.collect {
            postsAboutBookState = it
            emitState()
        }
    }

    // GetOwnedBooks is dispatched on every fetch, so the ownership flow can refresh along with the
    // book itself.
    private fun fetchBook(bookId: String, background: Boolean) {
        dispatch(FableAction.BookAction.GetBook(bookId))
        if (!background) {
            dispatch(FableAction.UI.ShowProgressDialog)
        }
        dispatch(FableAction.BookAction.GetOwnedBooks)
    }

    // Events that change screen state end in emitState; navigation and analytics events do not
    // emit.
    suspend fun handleEvent(event: BookDetailEvent, postListViewModel: PostListViewModel? = null) {
        when (event) {
            BookDetailEvent.CloseTap -> dispatch(FableNavigation.GoBack)
            BookDetailEvent.ListStatusDropDownTap -> doListDropDownAction()
            BookDetailEvent.ListStatusTap -> doListStatusAction()
            BookDetailEvent.MoreOptionsTap -> doMoreOptionsAction()
            BookDetailEvent.FloatingActionTap -> doFloatingAction()
            is BookDetailEvent.OverrideActionTap -> doOverrideAction(event.view)
            BookDetailEvent.ReadTap -> doReadAction()
            BookDetailEvent.PriceTap -> doPriceAction()
            BookDetailEvent.SampleTap -> doSampleAction()
            is BookDetailEvent.ReviewEvent -> compactReviewListModule.handleReviewEvent(event.event)?.let { reviewIdToUpdate = it }
            is BookDetailEvent.TabChange -> changeTabs(event.selectedTab)
            is BookDetailEvent.SimilarBookTap -> doSimilarBookAction(event.book)
            is BookDetailEvent.SuggestedClubTap -> doClubReadingBookAction(event.club, event.badgeColor)
            is BookDetailEvent.PostsEvent -> doPostsAction(event.event, postListViewModel)
            is BookDetailEvent.PostItemEvent -> doPostItemAction(event.activity, event.event, postListViewModel)
            BookDetailEvent.BookCoverTap -> doExpandBookCoverAction()
            BookDetailEvent.RefreshReviews -> compactReviewListModule.updateReviews()
            is BookDetailEvent.BookAuthorSeriesTap -> handleBookAuthorSeriesAction(event.bookId, event.origin)
            BookDetailEvent.ShowTropes -> track(FableAnalytics.BookDetail.TropeSpoilerCtaTapped(bookId))
            is BookDetailEvent.OnAuthorScroll -> {
                // Only a request to scroll switches to the ABOUT tab and is tracked; a false value
                // still resets scrollToAuthor so the screen stops scrolling.
                if (event.shouldScroll) {
                    book?.id?.let { track(FableAnalytics.BookDetail.AuthorTapped(it, (book?.type ?: Book.Type.BOOK.text))) }
                    tabSelected = BookDetailTabItem.ABOUT
                }
                scrollToAuthor = event.shouldScroll
                emitState()
            }
        }
    }

    // Takes the first returned list that is a system list of the same media type, records it as
    // systemListStatus and links the book to it in the local database. A failed or empty response
    // leaves the status unchanged but still emits.
    private suspend fun getSystemListForBook(bookId: String, mediaType: MediaType) {
        val listsForBook = bookListDetailsModule.getListsContainingBook(bookId, mediaType)
        if (listsForBook is NetworkResponse.Success) {
            val bookListForCurrentMediaType =
                listsForBook.body.firstOrNull { it.systemType != null && it.mediaType == mediaType }
            bookListForCurrentMediaType?.let {
                systemListStatus = bookListForCurrentMediaType.systemType
                listsDatabase.updateBookAssociations(bookId, listOf(it.id), emptyList())
            }
        }
        emitState()
    }

    private fun doPriceAction() {
        book?.let { dispatch(FableNavigation.ShowSmsBookLinkDialog(it, AnalyticsOrigin.MediaDetails)) }
    }

    // Any CTA state navigates to the download screen; only Free.Unowned is also tracked as a free
    // purchase.
    private fun doReadAction() {
        val ctaState = book?.getCtaState(bookOwnership)
        book?.id?.let { bookId ->
            if (ctaState == Book.CtaState.Free.Unowned) {
                track(BookAnalytics.Purchase(
                    type = BookAnalytics.PurchaseType.FREE,
                    bookId = bookId,
                    origin = AnalyticsOrigin.MediaDetails
                ))
            }
            dispatch(FableNavigation.GoToBookDownload(bookId = bookId, origin = AnalyticsOrigin.MediaDetails))
            dispatch(FableAction.AnalyticsAction.BookDetailAction.StartReading(co.lanvizo.data.BookDetailEvent(
                "main_start_reading_book_detail", bookId
            )))
        }
    }

    // Only SampleNotOwned is tracked as a sample purchase, and only SampleNotAvailable prevents
    // navigation, so other CTA states, including a null one, still open the download screen.
    private fun doSampleAction() {
        val ctaState = book?.getCtaState(bookOwnership)
        book?.id?.let { bookId ->
            val isSample =
                ctaState is Book.CtaState.Purchasable.NotPurchased.SampleAvailable.SampleNotOwned
            if (isSample) {
                track(BookAnalytics.Purchase(
                    type = BookAnalytics.PurchaseType.SAMPLE,
                    bookId = bookId,
                    origin = AnalyticsOrigin.MediaDetails
                ))
            }
            if (ctaState != Book.CtaState.Purchasable.NotPurchased.SampleNotAvailable) {
                dispatch(FableNavigation.GoToBookDownload(bookId = bookId, origin = AnalyticsOrigin.MediaDetails))
                dispatch(FableAction.AnalyticsAction.BookDetailAction.StartReading(co.lanvizo.data.BookDetailEvent(
                    "main_start_reading_book_detail", bookId
                )))
            }
        }
    }

    private fun doSimilarBookAction(book: Book) {
        dispatch(FableNavigation.GoToBookDetail(book.id, origin = AnalyticsOrigin.SimilarMedia))
        track(FableAnalytics.BookDetail.TappedBook(book.id, AnalyticsOrigin.SimilarMedia))
    }

    private fun doClubReadingBookAction(club: Club, badgeColor: Int) {
        dispatch(FableNavigation.ClubSelectedFromReadingClubs(club, badgeColor))
        book?.let {
            track(FableAnalytics.BookDetail.TappedSuggestedClub(it.id, FableAnalytics.ExploreStoreAnalytics.transformBookTypeToProperty(it)))
        }
        dispatch(FableAction.AnalyticsAction.ReadingClubAction.OpenedFromListView(
            ReadingClubEvent(
                "opened_reading_club_in_list_view",
                club.id,
                "book_detail"
        )))
    }

    private suspend fun doPostsAction(event: PostListEvent, postListViewModel: PostListViewModel?) {
        postListViewModel?.handleEvent(event)
    }

    private suspend fun doPostItemAction(userActivity: UserActivity, event: HomeFeedItemEvent, postListViewModel: PostListViewModel?) {
        postListViewModel?.handleItemEvent(userActivity, event)
    }

    private var tabSelected: BookDetailTabItem? = null

    // Analytics fire only when the tab actually changes, while re-selecting the same tab still
    // emits so the action button state is recomputed.
    private suspend fun changeTabs(newTab: BookDetailTabItem) {
        val tabChanged = tabSelected != newTab
        tabSelected = newTab
        if (tabChanged) {
            when (newTab) {
                BookDetailTabItem.REVIEWS -> this.book?.let {
                    track(FableAnalytics.BookDetail.TappedMediaReviewsTab(it.id, it.type))
                }
                BookDetailTabItem.SIMILAR -> this.book?.let {
                    track(FableAnalytics.BookDetail.TappedMediaSimilarTab(it.id, it.type))
                }
                BookDetailTabItem.POSTS -> this.book?.let {
                    track(FableAnalytics.BookDetail.TappedMediaPostsTab(it.id, it.type))
                }
                else -> Unit //no-op
            }
        }
        emitState()
    }

    private fun doExpandBookCoverAction() {
        book?.cover_image?.let {
            dispatch(FableNavigation.GoToImageDetailFragmentMain(imagePath = it))
        }
    }

    // The pending id is cleared after the update, so a second call without a new review event does
    // nothing.
    fun updateReviewFromLastAction() {
        viewModelScope.launch {
            reviewIdToUpdate?.let { compactReviewListModule.updateReviewFromLastAction(it) }
            reviewIdToUpdate = null
        }
    }

    // Reloads the review list from scratch only when the reviewed book is the one on screen; with
    // no book loaded, the event is dropped.
    private fun onCurrentUserReviewEvent(review: BookReview) {
        viewModelScope.launch(mainDispatcher) {
            val bookId = book?.id ?: return@launch
            if (review.book.id == bookId) compactReviewListModule.getReviewsForBook(bookId, clearReviews = true)
        }
    }

    // The order club, list, poll matches doOverrideAction, so the button label always names the
    // action that a tap runs.
    private fun getOverrideActionResource() = when {
        clubId != null -> R.string.add_to_club
        listId != null -> R.string.add_to_list
        pollAddIndex >= 0 -> R.string.add_to_poll
        else -> null
    }

    // Any thrown exception becomes a null response and goes down the failure branch, which shows a
    // snackbar and logs the cause, HTTP code and error body.
    private suspend fun getBooksSimilarTo(bookId: String) {
        val response = withContext(ioDispatcher) {
            try {
                bookRepository.getBooksSimilarTo(bookId)
            } catch (typeException: Exception) {
                null
            }
        }
        if (response is NetworkResponse.Success) {
            // Keeps at most BOOK_GRID_LIMIT books, so 14 results become the first 9 and 4 results
            // stay 4; a success with no book list returns without emitting.
            this.similarBooks =
                response.body.response?.books?.let { it.subList(0, min(it.size, BOOK_GRID_LIMIT)) } ?: return

            emitState()
        } else {
            dispatch(
                FableAction.UI.ShowSnackbar(messageRes = R.string.failed_to_get_similar_books, messageFormatArgs = listOf(bookId))
            )
            val cause = response?.exception
            val code = response?.httpCodeTag.orEmpty()
            val errorBody = response?.fableErrorMessage.orEmpty()
            Timber.e(cause,"Failed to fetch books similar to “$bookId”. $code $errorBody")
        }
    }

    // On failure suggestedClubs keeps its initial clubsLoading = true value, so the screen keeps
    // showing clubs as loading.
    private suspend fun getClubSuggestionsForBook(bookId: String) {
        val response = withContext(ioDispatcher) {
            try {
                repository.getClubSuggestionsForBook(bookId)
            } catch (exception: Exception) {
                Timber.e(exception, "Failed to get club suggestions for book $bookId")
                null
            }
        }
        if (response is NetworkResponse.Success) {
            suggestedClubs = response.body
            emitState()
        } else Timber.e("Failed to get club suggestions for book $bookId, $response")
    }

    // Initial values shown until the fetches and collectors fill them in; clubs and posts start
    // out in a loading state.
    private var similarBooks: List<Book> = emptyList()
    private var suggestedClubs: ClubSuggestions = ClubSuggestions(clubsLoading = true)
    private var postsAboutBookState: PostListState = PostListState(isLoading = true)
    private var scrollToAuthor: Boolean = false

    // When the book has zero reviews but the user has one, currentBookLocal is a copy with that
    // review's rating and a count of 1. For example, a count of 0 and a rating of 4.0 report 4.0
    // and 1 review, unless the review summary supplies its own average, which takes precedence;
    // with nothing known the average is 0.0.
    private suspend fun emitState(bookLoading: Boolean = false) {
        val reviewState = compactReviewListModule.state.value
        val currentBookLocal = book.takeIf { it?.review_count != 0 }
            ?: reviewState.myReview?.let { book?.copy(review_average = it.rating, review_count = 1) }
                ?: book
        val currentBook = book

        val reviewListState = CompactReviewState(
            reviews = reviewState.reviews.values.toList(),
            isLoadingVisible = reviewState.reviewsLoading,
            isLoadMoreVisible = reviewState.isLoadMoreVisible && !reviewState.reviewsLoading
        )
        _state.emit(
            BookDetailState(
                book = currentBook,
                bookLoading = bookLoading || currentBook == null,
                statusListType = systemListStatus,
                ownedBookType = bookOwnership,
                currentUserId = appStateRepository.getCurrentUser().id,
                averageRating = reviewState.reviewsSummary?.average ?: currentBookLocal?.review_average ?: 0.0f,
                numReviews = currentBookLocal?.review_count,
                reviewsSummary = reviewState.reviewsSummary,
                showRateButton = reviewState.myReview == null,
                selectedTabItem = tabSelected ?: getDefaultTab(),
                showActionButton = shouldShowActionButton(),
                overrideActionTextRes = getOverrideActionResource(),
                reviewState = reviewListState,
                clubSuggestions = suggestedClubs,
                similarBooks = similarBooks,
                postsAboutBookState = postsAboutBookState,
                scrollToAuthor = scrollToAuthor,
                showBDPBookAndAuthorSeries = book?.isBook() == true
            )
        )
    }

    // The reviews tab shows the button only until the user has written a review, while the clubs
    // and posts tabs always show it; no selected tab shows none.
    private fun shouldShowActionButton(): Boolean {
        val showReviewsAction = tabSelected == BookDetailTabItem.REVIEWS && compactReviewListModule.state.value.myReview == null
        val showPostsAction = setOf(BookDetailTabItem.CLUBS, BookDetailTabItem.POSTS).contains(tabSelected)
        return showReviewsAction || showPostsAction
    }

    // Before any tab tap, the ABOUT tab is selected once a book is present.
    private fun getDefaultTab(): BookDetailTabItem? {
        return if (book != null) {
            BookDetailTabItem.ABOUT
        } else {
            null
        }
    }

    // Review events from the given ReviewViewModel are routed to onCurrentUserReviewEvent through
    // the stored listener.
    fun registerReviewListener(reviewViewModel: ReviewViewModel) {
        reviewViewModel.registerOnReviewEventListener(reviewEventListener)
    }

    // The menu is built from origin, the book and its type, and nothing is shown when no book is
    // loaded.
    private fun doMoreOptionsAction() {
        book?.let {
            dispatch(
                FableAction.UI.ShowContextMenu(
                    ContextMenuSpec(
                        menuTitle = it.title,
                        items = ContextMenuActions.bookDetailActions(origin, it, it.type)
                    )
                )
            )
        }
    }

    // With a system list already set this behaves like the dropdown tap. Otherwise a watchable
    // item goes to WANT_TO_WATCH, and any other item, or no book, to WANT_TO_READ; if the user has
    // no local list of that type, nothing is added.
    private suspend fun doListStatusAction() {
        if (systemListStatus != null) {
            doListDropDownAction()
        } else {
            val listId = withContext(ioDispatcher) {
                val type = book?.let { book ->
                    if (book.isWatchable()) {
                        UserBookListV2.SystemType.WANT_TO_WATCH
                    } else {
                        UserBookListV2.SystemType.WANT_TO_READ
                    }
                } ?: UserBookListV2.SystemType.WANT_TO_READ
                listsDatabase.getListIdForSystemType(getCurrentUserId(), type)
            }
            book?.id?.let { id ->
                listId?.let {
                    bookListDetailsModule.addBookToBookLists(
                        origin = origin,
                        bookId = id,
                        userId = getCurrentUserId(),
                        addListIds = listOf(it)
                    )
                }
            }
        }
    }

    // Kotlin runs property initializers and init blocks in declaration order, so this block comes
    // after every field that emitState reads.
    private val _state: MutableStateFlow<BookDetailState>
    init {
        _state = MutableStateFlow(BookDetailState())
        // Re-emits the full screen state whenever the review module's state changes, for as long
        // as viewModelScope lives.
        viewModelScope.launch {
            compactReviewListModule.state.collect { emitState() }
        }
    }

    // A null book id is ignored; a non-null one opens that book's detail screen with the given
    // origin.
    private fun handleBookAuthorSeriesAction(bookId: String?, origin: AnalyticsOrigin?) {
        bookId?.let {
            dispatch(FableNavigation.GoToBookDetail(it, origin = origin))
        }
    }

    // Sends the save-button action with the book's type, falling back to the plain book type text
    // when the type is null.
    private fun doListDropDownAction() {
        book?.let {
            it.id?.let { id ->
                dispatch(FableAction.UserBookListAction.BookSaveButtonPressed(
                    AnalyticsOrigin.MediaDetails,
                    id,
                    it.type ?: Book.Type.BOOK.text
                ))
            }
        }
    }

    // Needs both a book and an explicitly selected tab, so tapping before any tab change, or on
    // ABOUT or SIMILAR, does nothing.
    private fun doFloatingAction() {
        book?.let {
            tabSelected?.run {
                when (this) {
                    BookDetailTabItem.REVIEWS -> {
                        dispatch(FableNavigation.OpenBookReviewEditor(it, null, origin = AnalyticsOrigin.MediaDetails))
                    }
                    BookDetailTabItem.POSTS -> {
                        dispatch(FableNavigation.GoToCreatePost("CREATE", book = it, origin = AnalyticsOrigin.MediaDetails))
                    }
                    BookDetailTabItem.CLUBS -> {
                        dispatch(FableAction.ClubsAction.AttemptClubCreate(book = it))
                        track(FableAnalytics.BookDetail.TappedMediaCreateClub(it.id, it.type))
                    }
                    else -> Unit
                }
            }
        }
    }

    // The branches follow getOverrideActionResource's priority: club first, then list, then poll.
    private fun doOverrideAction(view: View) {
        when {
            clubId != null -> book?.let { book ->
                clubId?.let { clubId ->
                    dispatch(FableAction.ClubAction.SelectClubBook(clubId, book))
                }
            }
            listId != null -> {
                // In preview mode the book is reported instead of added: the streak origin also
                // logs an add-started event, the onboarding origin only navigates, and any other
                // origin does nothing.
                if (skipAddingBookToList) {
                    if (origin == AnalyticsOrigin.StreakManagement) {
                        book?.id?.let { id -> dispatch(FableAction.AnalyticsAction.BookListAction(BookListEvent.ListAddBookStarted(origin, id, FableAnalytics.ExploreStoreAnalytics.transformBookTypeToProperty(book)))) }
                        dispatch(FableNavigation.CurrentlyReadingBookSelectedInManageStreak(book?.id))
                    } else if (origin == AnalyticsOrigin.OnBoarding) {
                        dispatch(FableNavigation.CurrentlyReadingBookSelectedInOnboarding(book?.id))
                    }
                } else {
                    // If the view has no coroutine scope the add is skipped, yet the add-started
                    // analytics event below is still dispatched.
                    listId?.let { listId ->
                        // Launched in the view's coroutine scope
                        view.coroutineScope?.launch {
                            book?.id?.let { id ->
                                bookListDetailsModule.addBookToBookLists(
                                    origin = origin,
                                    bookId = id,
                                    userId = getCurrentUserId(),
                                    addListIds = listOf(listId)
                                )
                            }
                        }
                    }
                    // Dispatched right after the launch, so it records the start of the add
                    // whether or not the add later succeeds.
                    book?.id?.let { id -> dispatch(FableAction.AnalyticsAction.BookListAction(BookListEvent.ListAddBookStarted(origin, id, FableAnalytics.ExploreStoreAnalytics.transformBookTypeToProperty(book)))) }
                }
            }
            // Title and cover default to empty strings because the display info needs non-null
            // values.
            pollAddIndex >= 0 -> book?.let {
                dispatch(FableAction.ClubAction.AddBookToPoll(pollAddIndex,
                        BookDisplayInfo(
                            id = it.id,
                            title = it.title.orEmpty(),
                            author = it.getBookCreditsList(),
                            book_cover = it.cover_image.orEmpty()
                        )
                ))
            }
        }
    }

    // Suspends on the caller's dispatcher, unlike the lookup in init, which switches to
    // ioDispatcher.
    private suspend fun loadBookFromDatabase(bookId: String): Book? {
        return booksDatabase.getBookAsFableBook(bookId)
    }

    // Listeners
    inner class BookCollector(
        private val origin: AnalyticsOrigin
    ) : FlowCollector<DatabaseBook?> {
        /**
         * Ignores null rows and books equal to the current one. The first book to arrive dismisses
         * the progress dialog and sends a single MediaDetailOpened event; later changes only
         * replace the book, emit and let the review module check for updates.
         */
        override suspend fun emit(value: DatabaseBook?) {
            val book = value?.toFableBook() ?: return

            if (this@BookDetailsViewModel.book == book) return

            if (this@BookDetailsViewModel.book == null) {
                dispatch(FableAction.UI.DismissProgressDialog)

                // Spicy means the popular spice level is above the NoSpice value; a missing level
                // counts as not spicy.
                val isBookSpicy = book.calculated_fields?.popular_spicy_level
                    ?.let { it > SpicyLevelText.NoSpice.value } ?: false

                val bookType = FableAnalytics.ExploreStoreAnalytics.transformBookTypeToProperty(book)
                track(
                    FableAnalytics.BookDetail.MediaDetailOpened(
                        book = book,
                        mediaType = bookType,
                        isPreview = false,
                        spice = isBookSpicy,
                        trope = book.tropes != null,
                        origin = origin
                    )
                )
            }

            this@BookDetailsViewModel.book = book
            emitState()

            compactReviewListModule.checkForReviewUpdate(book)
        }
    }

    inner class OwnershipCollector : FlowCollector<DatabaseOwnedBook?> {
        /**
         * A null row or status leaves the previous ownership in place, unlike collectOwnership,
         * which clears it.
         */
        override suspend fun emit(value: DatabaseOwnedBook?) {
            val status = value?.status?.getStatus() ?: return
            bookOwnership = status
            emitState()
        }
    }

    inner class ListStatusCollector : FlowCollector<UserBookListV2.SystemType?> {
        /**
         * A null value is stored as is, meaning the book is in no system list.
         */
        override suspend fun emit(value: UserBookListV2.SystemType?) {
            systemListStatus = value
            emitState()
        }
    }

    inner class PostsStateCollector : FlowCollector<PostListState> {
        /**
         * Keeps the latest post list state so the next emitState carries it.
         */
        override suspend fun emit(value: PostListState) {
            postsAboutBookState = value
            emitState()
        }
    }

    inner class ReviewListStateCollector : FlowCollector<CompactReviewListState> {
        /**
         * The value itself is unused because emitState reads the review module's current state
         * directly.
         */
        override suspend fun emit(value: CompactReviewListState) {
            emitState()
        }
    }

    companion object {
        /**
         * Maximum number of similar books kept for the grid.
         */
        const val BOOK_GRID_LIMIT = 9
    }
}
