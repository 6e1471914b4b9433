/*
 * Runs the screen that gets a book ready to read, from download to opening the reader. onStart
 * wires a BookDownloadStateMachine whose callbacks load book data, request the download and open
 * the reader. It registers middleware with the reader and Fable redux stores and watches the book
 * database row and the Common store; each of these sends events back through transition. onStart
 * must run before anything that reads the lateinit members, and onStop removes the middleware and
 * the store subscription. The screen reads its state from bookDownloadScreenStateFlow, which
 * updateBookDownloadScreenState rebuilds on demand.
 */
package co.lanvizo.fable.ui.main.book

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.lanvizo.analytics.FableAnalytics
import co.lanvizo.common.Common
import co.lanvizo.common.navigation.NavigationMiddleware
import co.lanvizo.core.AppStateRepository
import co.lanvizo.core.DatabaseBookRepository
import co.lanvizo.core.DatabaseOwnedBookRepository
import co.lanvizo.core.FeatureFlag
import co.lanvizo.core.FeatureManager
import co.lanvizo.core.database.toFableBook
import co.lanvizo.core.di.FableGraph
import co.lanvizo.core.reader.redux.FableReaderAction
import co.lanvizo.core.reader.redux.FableReaderMiddleware
import co.lanvizo.core.reader.redux.FableReaderRedux
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.Chapter
import co.lanvizo.data.Club
import co.lanvizo.data.User
import co.lanvizo.fable.R
import co.lanvizo.fable.ui.main.book.bookdownloadscreen.BookDownloadScreenEvent
import co.lanvizo.fable.ui.main.book.bookdownloadscreen.BookDownloadScreenState
import co.lanvizo.redux.ClubData
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableMiddleware
import co.lanvizo.redux.FableNavigation
import co.lanvizo.redux.FableRedux
import co.lanvizo.sqldelight.Book
import co.lanvizo.sqldelight.OwnedBook
import co.lanvizo.textresource.TextResource
import co.lanvizo.utils.DeviceProvider
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import timber.log.Timber

/**
 * Each dependency defaults to a FableGraph singleton or a redux call, so callers can pass
 * replacements through the constructor.
 */
class BookDownloadViewModel(
    val deviceProvider: DeviceProvider = FableGraph.app.deviceProvider,
    val dispatch: (FableReaderAction) -> Unit = { action -> FableReaderRedux.dispatch(action) },
    val track: (event: FableAnalytics) -> Unit = { event ->
        FableGraph.app.tracking.sendEvent(event)
    },
    private val appStateRepository: AppStateRepository = FableGraph.data.appStateRepository,
    private val databaseBookRepository: DatabaseBookRepository = FableGraph.database.bookRepository,
    private val databaseOwnedBookRepository: DatabaseOwnedBookRepository = FableGraph.database.ownedBookRepository,
    private val featureManager: FeatureManager = FableGraph.app.featureManager
) : ViewModel() {

    // This gets set in onStart below
    lateinit var bookDownloadStateMachine: BookDownloadStateMachine
    // Read once at construction; onDownloadBook uses it to check whether the book is already
    // stored on the device.
    private val fableDataStore = FableGraph.data.dataStore
    // Assigned only in onStart; onStop before onStart throws UninitializedPropertyAccessException
    // when it reads this property.
    private lateinit var fableMiddleware: FableMiddleware
    // Set first thing in onStart; the club lookups and every chapter fallback read it.
    lateinit var bookId: String
    // Set by onDownloadBookData. When not null, the flow collector, the store subscription and
    // updateReduxState look up chapters by it instead of bookId.
    var clubBookId: String? = null
    // Holds the latest non-null row from getBookFlow and keeps the old value when the flow emits
    // null; it supplies the title and the bookDetails in updateReduxState.
    var book: Book? = null
    // Holds the function returned by fableReduxStore.subscribe; onStop invokes it.
    var subscription: (() -> Unit)? = null
    // Starts as onStart's previousClubData and is replaced whenever a ClubBookIdSelected screen
    // event arrives.
    private var selectedClubData: ClubData? = null


    // Converts the reader store's updateReaderMode callback into a ReadingModeSelected event;
    // ClubData.create receives both ids, which may be null.
    private val readerMiddleware = object : FableReaderMiddleware {
        override fun updateReaderMode(
            clubId: String?,
            clubBookId: String?
        ) {
            transition(
                BookDownloadEvent.ReadingModeSelected(
                    clubData = ClubData.create(
                        clubId = clubId,
                        clubBookId = clubBookId,
                    )
                )
            )
        }
    }

    // Returns an empty title until the book flow has emitted a row.
    private fun getBookTitle(): String = book?.title ?: ""

    private fun getAssociatedClubs(): List<Club> {
        return appStateRepository.getClubsForBookId(bookId)
    }

    private fun getCurrentUser(): User {
        return appStateRepository.currentUser
    }

    // The lookup parameters default to repository calls and can be replaced. All long-running work
    // is launched in viewModelScope, so the coroutineScope returns once the state machine, the
    // middleware and the subscription are in place.
    suspend fun onStart(
        bookId: String,
        miniReaderCfi: String?,
        discussionReadCfi: String?,
        clubData: ClubData?,
        origin: AnalyticsOrigin?,
        previousClubData: ClubData?,
        dispatch: (Any) -> Unit = Common::dispatch,
        getBookLicense: (bookId: String) -> String? = {
            appStateRepository.getBookLicense(
                it
            )
        },
        getClubsForBookId: (bookId: String) -> List<Club> = {
            appStateRepository.getClubsForBookId(
                it
            )
        },
        getBookChapters: (bookId: String) -> List<Chapter>? = {
            appStateRepository.getBookChapters(
                it
            )
        },
        getBook: suspend (bookId: String) -> Book? = {
            databaseBookRepository.getBook(it)
        },
        getOwnedBook: suspend (bookId: String) -> OwnedBook? = {
            databaseOwnedBookRepository.getStoredOwnedBook(it)
        },
        dismiss: () -> Unit
    ): Unit = coroutineScope {
        this@BookDownloadViewModel.bookId = bookId

        if (featureManager.isEnabled(FeatureFlag.LOG_READER_PERFORMANCE)) {
            Timber.d("Reader performance: starting book download for book $bookId")
        }

        // Runs on viewModelScope so its work outlives the coroutineScope of onStart; the callbacks
        // below run when the machine reaches the matching states.
        bookDownloadStateMachine = BookDownloadStateMachine(
            initialState = BookDownloadUiState.InitialState,
            bookId = bookId,
            scope = viewModelScope,
            onDownloadBookData = { newClubData ->
                viewModelScope.launch {
                    // Chapters are keyed by the club book id when a club is given. For example,
                    // clubBookId "c1" loads the chapters of "c1", and null falls back to bookId.
                    val chapters = getBookChapters(newClubData?.clubBookId ?: bookId)
                    val requestedBookData = getBook(bookId)

                    // Stored here so later flow emissions and store updates fetch the same chapter
                    // set.
                    this@BookDownloadViewModel.clubBookId = newClubData?.clubBookId

                    // These dispatches ask the Fable store to refresh the book, the owned books
                    // and the chapters. The results come back through the flow collector and the
                    // store subscription.
                    dispatch(FableAction.BookAction.GetBook(bookId = bookId))
                    dispatch(FableAction.BookAction.GetOwnedBooks)
                    dispatch(
                        FableAction.BookAction.GetChapters(
                            bookId = bookId,
                            clubBookId = newClubData?.clubBookId
                        )
                    )

                    // Check if we're still downloading the book data, if not bail
                    if (bookDownloadStateMachine.stateMachine.state !is BookDownloadUiState.DownloadingBookData) return@launch

                    // Sends the values read before the dispatches; fresher data can replace them
                    // later through the collector or the subscription.
                    transition(
                        BookDownloadEvent.UpdateBookData(
                            bookId = bookId,
                            bookDetails = requestedBookData?.toFableBook(),
                            bookChapters = chapters
                        )
                    )
                }
            },
            onDownloadBook = {
                viewModelScope.launch {

                    // Reads the repositories directly rather than through the getBook and
                    // getOwnedBook parameters.
                    val book = databaseBookRepository.getBook(bookId)
                    val ownedBook = databaseOwnedBookRepository.getStoredOwnedBook(bookId)

                    // Uses the clubData passed to onStart, not club data chosen later.
                    val chapters = getBookChapters(clubData?.clubBookId ?: bookId)

                    // An owned book saved at another version is deleted and downloaded again
                    val isOutdated = ownedBook?.saved_version != null && ownedBook.status != ownedBook.saved_version

                    // For example, saved_version 2 with status 3 deletes the owned book and falls
                    // through to a fresh download request; a null saved_version is never outdated.
                    if (isOutdated) {
                        dispatch(FableAction.BookAction.DeleteOwnedBook(bookId = bookId))
                    } else {
                        // When the file and its license both exist, the network step is skipped.
                        // The second getBookLicense call is asserted non-null on the strength of
                        // the first.
                        if (fableDataStore.bookExists(bookId) && getBookLicense(bookId) != null) {
                            val license = getBookLicense(bookId)!!
                            transition(
                                BookDownloadEvent.DownloadedBook(
                                    bookId = bookId,
                                    license = license,
                                    miniReaderCfi = miniReaderCfi,
                                    book = book?.toFableBook(),
                                    bookChapters = chapters,
                                    previousClubData = previousClubData
                                )
                            )

                            return@launch
                        }

                    }


                    // Reached when the book is outdated or the file or license is missing. The
                    // outcome comes back through the fableMiddleware callbacks.
                    dispatch(
                        FableAction.DownloadBook.Request(
                            bookId = bookId,
                            deviceId = deviceProvider.deviceId,
                            clubData = clubData,
                        )
                    )
                }
            },
            onStartReader = { bookId, clubData, chapters ->
                dismiss()
                val license = getBookLicense(bookId)!!
                dispatch(
                    FableNavigation.GoToReader(
                        bookId = bookId,
                        clubData = clubData,
                        license = license,
                        miniReaderCfi = miniReaderCfi,
                        discussionReadCfi = discussionReadCfi,
                        origin = origin,
                        chapters = chapters,
                    )
                )
            },
            getClubsForBookId = getClubsForBookId,
            getBookLicense = getBookLicense,
            getBook = getBook,
            getBookChapters = getBookChapters,
            getOwnedBook = getOwnedBook,
            clubData = clubData,
        )


        // Receives download progress, completion and license errors from FableRedux once it is
        // registered below.
        fableMiddleware = object : FableMiddleware {
            override var navigationMiddleware: NavigationMiddleware? = null

            // Progress is forwarded only while a download is requested or in progress; updates
            // arriving in any other state are dropped.
            override fun onBookDownloadProgressUpdate(progress: Int) {
                when (bookDownloadStateMachine.stateMachine.state) {
                    is BookDownloadUiState.RequestingBookDownload, is BookDownloadUiState.DownloadingBookProgress -> {
                        transition(BookDownloadEvent.UpdateBookDownloadProgress(progress))
                    }
                    else -> Unit
                }
            }

            override fun bookDownloadComplete(
                success: Boolean,
                bookId: String,
                license: String,
                previousClubDataToPushToMiniReader: ClubData?,
                clubData: ClubData?,
            ) {
                val event = if (success) {
                    // The callback is not a suspend function, so runBlocking blocks the calling
                    // thread while the database row is read.
                    val book = runBlocking {
                        databaseBookRepository.getBook(bookId)
                    }

                    // Here the chapters are keyed by the clubData that came with the completion
                    // callback.
                    val chapters = getBookChapters(clubData?.clubBookId ?: bookId)

                    BookDownloadEvent.DownloadedBook(
                        bookId = bookId,
                        license = license,
                        miniReaderCfi = miniReaderCfi,
                        book = book?.toFableBook(),
                        bookChapters = chapters,
                        previousClubData = previousClubDataToPushToMiniReader
                    )
                } else {
                    // A failed download sends an error event with a string resource; the book data
                    // read above is skipped.
                    BookDownloadEvent.OnError(
                        message = TextResource.fromStringId(
                            R.string.book_download_failed,
                        ),
                    )
                }

                transition(event)
            }

            // A license failure becomes an error event with its own message.
            override fun downloadLicenseError() {
                transition(
                    BookDownloadEvent.OnError(
                        message = TextResource.fromStringId(
                            R.string.failed_to_create_device_license,
                        ),
                    ),
                )
            }
        }

        // Start is sent before the middleware is registered, but transition only launches it, so
        // the machine may process it after registration.
        transition(
            BookDownloadEvent.Start(
                bookId = bookId,
                clubData = clubData,
                miniReaderCfi = miniReaderCfi,
                previousClubData = previousClubData,
            )
        )

        // Both registrations last until onStop removes them.
        FableReaderRedux.registerMiddleware(readerMiddleware)
        FableRedux.registerMiddle(fableMiddleware)

        // distinctUntilChanged drops repeated equal rows, so the machine is not sent duplicate
        // updates.
        viewModelScope.launch {
            databaseBookRepository.getBookFlow(bookId)
                .distinctUntilChanged()
                .collect { book ->
                    if (book != null) {
                        this@BookDownloadViewModel.book = book
                        // The row is stored in every state, but an update event is sent only while
                        // book data is downloading.
                        if (bookDownloadStateMachine.stateMachine.state !is BookDownloadUiState.DownloadingBookData) return@collect

                        val chapters = getBookChapters(this@BookDownloadViewModel.clubBookId ?: bookId)
                        transition(
                            BookDownloadEvent.UpdateBookData(
                                bookId = bookId,
                                bookDetails = this@BookDownloadViewModel.book?.toFableBook(),
                                bookChapters = chapters
                            )
                        )
                    }
                }
        }

        // Runs on every store change, so the state check comes first and returns cheaply outside
        // DownloadingBookData.
        subscription = Common.fableReduxStore.subscribe {
            if (bookDownloadStateMachine.stateMachine.state !is BookDownloadUiState.DownloadingBookData) return@subscribe

            // Launched in viewModelScope, since the scope of onStart has completed by now.
            viewModelScope.launch {

                val requestedBookData = getBook(bookId)
                val chapters = getBookChapters(this@BookDownloadViewModel.clubBookId ?: bookId)
                transition(
                    BookDownloadEvent.UpdateBookData(
                        bookId = bookId,
                        bookDetails = requestedBookData?.toFableBook(),
                        bookChapters = chapters
                    )
                )
            }
        }

        // Set last, after the Start event has already been queued.
        selectedClubData = previousClubData
    }

    // Calls the state machine directly, with no launch and no check of the current state, using
    // the cached book and chapters keyed by clubBookId or bookId.
    fun updateReduxState() {
        bookDownloadStateMachine.transition(
            BookDownloadEvent.UpdateBookData(
                bookId = bookId,
                bookDetails = book?.toFableBook(),
                bookChapters = appStateRepository.getBookChapters(clubBookId ?: bookId)
            )
        )
    }

    // Removes both middleware and ends the store subscription; an IllegalStateException thrown by
    // that call is swallowed.
    fun onStop() {
        FableReaderRedux.unregisterMiddleware(readerMiddleware)
        FableRedux.unregisterMiddle(fableMiddleware)
        try {
            subscription?.invoke()
        } catch (e: IllegalStateException) {
            // ignored
        }
    }

    // Each event runs in its own coroutine on viewModelScope, so this returns before the event is
    // processed.
    fun transition(event: BookDownloadEvent) {
        viewModelScope.launch {
            bookDownloadStateMachine.transition(event)
        }
    }

    // ClubBookIdSelected only changes the local selection and republishes the screen state.
    // ClubSelectorDone sends the ids to the reader store through dispatch.
    fun handleEvent(event: BookDownloadScreenEvent) {
        when (event) {
            is BookDownloadScreenEvent.ClubBookIdSelected -> {
                selectedClubData = ClubData.create(
                    clubId = event.clubId,
                    clubBookId = event.clubBookId,
                )
                updateBookDownloadScreenState()
            }
            is BookDownloadScreenEvent.ClubSelectorDone -> {
                dispatch(
                    FableReaderAction.ClubBookIdSelected(
                        clubId = event.clubData?.clubId,
                        clubBookId = event.clubData?.clubBookId,
                    )
                )
            }
            is BookDownloadScreenEvent.Dismiss -> {
                // no op
            }
        }
    }

    // Holds null until updateBookDownloadScreenState is first called.
    private val _bookDownloadScreenStateFlow =
        MutableStateFlow<BookDownloadScreenState?>(null)
    val bookDownloadScreenStateFlow: StateFlow<BookDownloadScreenState?> =
        _bookDownloadScreenStateFlow.asStateFlow()

    // Builds a fresh snapshot from the cached title, the clubs for bookId, the current user and
    // the machine state, then publishes and returns it. The cast throws ClassCastException if the
    // machine holds a state of another type.
    fun updateBookDownloadScreenState(): BookDownloadScreenState {
        val state = BookDownloadScreenState(
            bookTitle = getBookTitle(),
            associatedClubs = getAssociatedClubs(),
            userProfilePic = getCurrentUser().pic,
            uiState = bookDownloadStateMachine.stateMachine.state as BookDownloadUiState,
            selectedClubData = selectedClubData,
        )

        _bookDownloadScreenStateFlow.value = state
        return state
    }

}
