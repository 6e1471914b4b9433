/*
 * Drives the book download screen through its states. On Start it checks clubs, cached book data,
 * chapters and license, then moves to a reading-mode choice, a data download, a book download or
 * straight to the reader. Callers send events through transition; each valid transition is
 * published on stateTransitionFlow, and its side effect becomes one of the injected callbacks.
 * Data lookups are injected as functions and run synchronously inside a transition. The mutable
 * clubData field is shared by all handlers and is replaced when a reading mode is chosen.
 */
package co.lanvizo.fable.ui.main.book

import co.lanvizo.core.database.toFableBook
import co.lanvizo.data.Chapter
import co.lanvizo.data.Club
import co.lanvizo.redux.ClubData
import co.lanvizo.sqldelight.Book
import co.lanvizo.sqldelight.OwnedBook
import com.tinder.StateMachine
import com.tinder.StateMachine.Transition
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import timber.log.Timber

class BookDownloadStateMachine(
    initialState: BookDownloadUiState,
    bookId: String,
    onDownloadBookData: (ClubData?) -> Unit,
    onDownloadBook: () -> Unit,
    onStartReader: (
        bookId: String,
        clubData: ClubData?,
        bookChapters: List<Chapter>?,
    ) -> Unit,
    getClubsForBookId: (bookId: String) -> List<Club>,
    getBookLicense: (bookId: String) -> String?,
    getBook: suspend (bookId: String) -> Book?,
    getBookChapters: (bookId: String) -> List<Chapter>?,
    getOwnedBook: suspend (bookId: String) -> OwnedBook?,
    scope: CoroutineScope,
    private var clubData: ClubData?,
) {
    /**
     * Null until the first valid transition; as a StateFlow it keeps only the latest value, so a
     * slow collector can miss intermediate transitions.
     */
    val stateTransitionFlow: MutableStateFlow<Transition.Valid<BookDownloadUiState, BookDownloadEvent, BookDownloadSideEffect>?> = MutableStateFlow(null)
    /**
     * Emits in a new coroutine on scope, so the flow may change only after transition has
     * returned.
     */
    private var onTransitionListener: (Transition.Valid<BookDownloadUiState, BookDownloadEvent, BookDownloadSideEffect>) -> Unit = { event ->
        scope.launch {
            stateTransitionFlow.emit(event)
        }
    }

    /**
     * Must stay below onTransitionListener, because property initializers run in order and the
     * listener is read here. runBlocking fits the suspending getBook and getOwnedBook into plain
     * function types, so a transition that calls them blocks its thread until they finish. The
     * getOwnedBook wrapper always queries the constructor's bookId, whatever argument it receives.
     */
    val stateMachine = runBlocking { createStateMachine(initialState, bookId, onDownloadBookData, onDownloadBook, onStartReader, onTransitionListener, getClubsForBookId, getBookLicense, { runBlocking { getBook(it) } }, getBookChapters, { runBlocking { getOwnedBook(bookId) } }) }

    private fun createStateMachine(
        initialState: BookDownloadUiState,
        bookId: String,
        onDownloadBookData: (ClubData?) -> Unit,
        onDownloadBook: () -> Unit,
        onStartReader: (
            bookId: String,
            clubData: ClubData?,
            bookChapters: List<Chapter>?,
        ) -> Unit,
        onTransitionListener: (Transition.Valid<BookDownloadUiState, BookDownloadEvent, BookDownloadSideEffect>) -> Unit,
        getClubsForBookId: (bookId: String) -> List<Club>,
        getBookLicense: (bookId: String) -> String?,
        getBook: (bookId: String) -> Book?,
        getBookChapters: (bookId: String) -> List<Chapter>?,
        getOwnedBook: (bookId: String) -> OwnedBook?,
    ) = StateMachine.create<BookDownloadUiState, BookDownloadEvent, BookDownloadSideEffect> {
        initialState(initialState)

        state<BookDownloadUiState.InitialState> {
            on<BookDownloadEvent.Start> { event ->
                // check if the user has clubs
                val clubs = getClubsForBookId(bookId)

                val fableBook = getBook(bookId)
                val ownedBook = getOwnedBook(bookId)

                val clubBookId = event.clubData?.clubBookId ?: bookId
                val bookChapters = getBookChapters(clubBookId)
                // Tests the clubData field, not event.clubData. Example: with clubData null and
                // two clubs for the book, the result is ReadingModeSelector even if the book is
                // fully cached.
                if (clubData == null && clubs.isNotEmpty()) {
                    transitionTo(BookDownloadUiState.ReadingModeSelector)
                } else {
                    if (fableBook != null && bookChapters != null) {
                        // A null ownedBook makes both sides null and so equal, so in that case a
                        // license is enough to open the reader directly.
                        if (getBookLicense(bookId) != null && ownedBook?.saved_version == ownedBook?.status) {
                            transitionTo(BookDownloadUiState.Done, BookDownloadSideEffect.OnStartReader(bookId, clubData, bookChapters))
                        } else {
                            transitionTo(
                                BookDownloadUiState.RequestingBookDownload(
                                    bookId = bookId,
                                    clubData = clubData,
                                ),
                                BookDownloadSideEffect.OnDownloadBook,
                            )
                        }
                    } else {
                        // start downloading the book data and chapter data
                        transitionTo(
                            BookDownloadUiState.DownloadingBookData(
                                bookId = bookId,
                                bookDetails = fableBook?.toFableBook(),
                                bookChapters = bookChapters,
                            ),
                            BookDownloadSideEffect.OnDownloadBookData,
                        )
                    }
                }
            }
        }
        state<BookDownloadUiState.DownloadingBookData> {
            // Fields missing from the event keep the current state's values, so book details and
            // chapters can arrive in separate events.
            on<BookDownloadEvent.UpdateBookData> { event ->
                val newState = BookDownloadUiState.DownloadingBookData(
                    bookId = event.bookId,
                    bookDetails = event.bookDetails ?: this.bookDetails,
                    bookChapters = event.bookChapters ?: this.bookChapters,
                )

                // Until validate passes, the merged state replaces the current one with no side
                // effect, so only the flow sees it.
                if (newState.validate()) {
                    // The license is checked for the constructor's bookId, while the new state and
                    // OnStartReader use event.bookId.
                    if (getBookLicense(bookId) == null) {
                        transitionTo(
                            BookDownloadUiState.RequestingBookDownload(
                                bookId = bookId,
                                clubData = clubData,
                            ),
                            BookDownloadSideEffect.OnDownloadBook,
                        )
                    } else {
                        transitionTo(BookDownloadUiState.Done, BookDownloadSideEffect.OnStartReader(event.bookId, clubData, event.bookChapters ?: this.bookChapters))
                    }
                } else {
                    transitionTo(newState)
                }
            }
            on<BookDownloadEvent.OnError> { event ->
                transitionTo(BookDownloadUiState.Error(event.message))
            }
        }
        state<BookDownloadUiState.RequestingBookDownload> {
            // onTransition has no branch for OnDownloadingBook, so progress reaches the UI only
            // through stateTransitionFlow.
            on<BookDownloadEvent.UpdateBookDownloadProgress> { event ->
                transitionTo(BookDownloadUiState.DownloadingBookProgress(event.progress), BookDownloadSideEffect.OnDownloadingBook(event.progress))
            }
            on<BookDownloadEvent.UpdateBookData> {
                // A late book-data update counts as a valid transition to the same state, so it is
                // not logged as invalid.
                dontTransition()
            }
            on<BookDownloadEvent.DownloadedBook> { event ->
                val clubs = getClubsForBookId(bookId)
                // A DownloadedBook that arrives here, before any progress event, never opens the
                // reader. It fetches book data again only when clubData is set and one of the
                // book's clubs has this book as current_book; otherwise it asks for a reading
                // mode.
                if (clubData != null && clubs.isNotEmpty()) {
                    var club: Club? = null
                    for (it in clubs) {
                        if (it.current_book?.id == bookId) {
                            club = it
                            break
                        }
                    }

                    if (club != null) {
                        transitionTo(
                            BookDownloadUiState.DownloadingBookData(
                                bookId = bookId,
                                bookDetails = event.book,
                                bookChapters = event.bookChapters,
                            ),
                            BookDownloadSideEffect.OnDownloadBookData,
                        )
                    } else {
                        transitionTo(BookDownloadUiState.ReadingModeSelector)
                    }
                } else {
                    transitionTo(BookDownloadUiState.ReadingModeSelector)
                }
            }
            on<BookDownloadEvent.OnError> { event ->
                transitionTo(BookDownloadUiState.Error(event.message))
            }
        }
        // Repeated progress events replace the state with no side effect; DownloadedBook from here
        // ends in Done and opens the reader with the event's chapters.
        state<BookDownloadUiState.DownloadingBookProgress> {
            on<BookDownloadEvent.UpdateBookDownloadProgress> { event ->
                transitionTo(BookDownloadUiState.DownloadingBookProgress(event.progress))
            }
            on<BookDownloadEvent.DownloadedBook> { event ->
                transitionTo(
                    BookDownloadUiState.Done,
                    BookDownloadSideEffect.OnStartReader(event.bookId, clubData, event.bookChapters),
                )
            }
            on<BookDownloadEvent.UpdateBookData> {
                dontTransition()
            }
            on<BookDownloadEvent.OnError> { event ->
                transitionTo(BookDownloadUiState.Error(event.message))
            }
        }
        state<BookDownloadUiState.ReadingModeSelector> {
            on<BookDownloadEvent.ReadingModeSelected> { event ->
                clubData = event.clubData
                val fableBook = getBook(bookId)

                val clubBookId = event.clubData?.clubBookId ?: bookId
                val bookChapters = getBookChapters(clubBookId)

                transitionTo(
                    BookDownloadUiState.DownloadingBookData(
                        bookId = bookId,
                        bookDetails = fableBook?.toFableBook(),
                        bookChapters = bookChapters,
                    ),
                    BookDownloadSideEffect.OnDownloadBookData,
                )
            }

            on<BookDownloadEvent.UpdateBookData> {
                dontTransition()
            }
            on<BookDownloadEvent.OnError> { event ->
                transitionTo(BookDownloadUiState.Error(event.message))
            }
        }
        // Done and Error are final: every event is accepted without a state change, so later
        // events are not logged as invalid.
        state<BookDownloadUiState.Done> {
            on<BookDownloadEvent> {
                dontTransition()
            }
        }
        state<BookDownloadUiState.Error> {
            on<BookDownloadEvent> {
                dontTransition()
            }
        }
        // Invalid transitions also reach this listener and are dropped here; the flow is notified
        // before the side-effect callback runs.
        onTransition {
            val validTransition = it as? Transition.Valid ?: return@onTransition
            onTransitionListener(validTransition)
            // OnDownloadBookData passes the current clubData field, and OnStartReader passes the
            // constructor's bookId rather than sideEffect.bookId.
            when (val sideEffect = validTransition.sideEffect) {
                is BookDownloadSideEffect.OnDownloadBookData -> onDownloadBookData(clubData)
                is BookDownloadSideEffect.OnDownloadBook -> onDownloadBook()
                is BookDownloadSideEffect.OnStartReader -> onStartReader(bookId, sideEffect.clubData, sideEffect.chapters)
                else -> {}
            }
        }
    }

    /**
     * An event with no handler in the current state, such as Start outside InitialState, gives an
     * invalid transition, which is logged and returned as null.
     */
    fun transition(event: BookDownloadEvent): Transition.Valid<BookDownloadUiState, BookDownloadEvent, BookDownloadSideEffect>? {
        val result = stateMachine.transition(event)
        return if (result is Transition.Valid) {
            result
        } else {
            Timber.e("Invalid transition: event: $event fromState: ${stateMachine.state}")
            null
        }
    }
}
