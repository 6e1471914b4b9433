/*
 * Drives the edit streak screen. It loads the books the user can mark for one day, tracks which of
 * them are checked, and sends the chosen book ids for that day through the user repository.
 * OnStart must come first: it stores the date and origin and chooses the data source. When editing
 * an existing streak it loads that day's logged books, pre-checked; otherwise it loads the
 * currently reading list, finding its id locally and then remotely. Every handler mutates the
 * private fields and then calls emitState, which rebuilds one immutable EditStreakState snapshot
 * from them.
 */
package co.lanvizo.fable.ui.main.streaks.editstreaks

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.lanvizo.analytics.FableAnalytics
import co.lanvizo.core.AppStateRepository
import co.lanvizo.core.BookListRepository
import co.lanvizo.core.DatabaseBookRepository
import co.lanvizo.core.UserRepository
import co.lanvizo.core.database.DatabaseBookListRepository
import co.lanvizo.core.di.FableGraph
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.core.network.getException
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.ContentType
import co.lanvizo.data.MediaType
import co.lanvizo.data.UserBookListV2
import co.lanvizo.fable.R
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableNavigation
import co.lanvizo.utils.DateUtils
import co.lanvizo.utils.FableLog
import co.lanvizo.utils.isNotNullOrEmpty
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Handles [EditStreakEvent]s from the edit streak screen and exposes its state as a flow of [EditStreakState].
 */
class EditStreakViewModel(
    private val appStateRepository: AppStateRepository = FableGraph.data.appStateRepository,
    private val userRepository: UserRepository = FableGraph.repository.userRepository,
    private val bookListRepository: BookListRepository = FableGraph.repository.bookListRepository,
    private val databaseBookRepository: DatabaseBookRepository = FableGraph.database.bookRepository,
    private val databaseBookListRepository: DatabaseBookListRepository = FableGraph.database.bookListRepository,
    private val dispatch: (action: Any) -> Unit = { FableGraph.app.dispatch(it) },
    internal val track: (event: FableAnalytics) -> Unit = { FableGraph.app.track(it) }
) : ViewModel() {

    // Raw day string expected in DATE_INPUT_PATTERN form. It stays null until OnStart, and while
    // null, Done does nothing and search-added books are not tracked.
    private var date: String? = null
    private var dateTitle: String? = null
    private var enableDoneButton: Boolean = false
    // When true, Done stays enabled and Clear all is shown, so a day can be saved with an empty
    // selection.
    private var isStreakEdited: Boolean = false
    private var origin: AnalyticsOrigin? = null
    // Starts true and is set false only by a successful load. After a failed load it stays true,
    // but emitState still hides the spinner once any book is in the list.
    private var isLoading: Boolean = true

    // mutableSetOf keeps insertion order, so the list order in state follows the order books were
    // added: loaded books first, then search additions.
    private val currentlyReadingBooks = mutableSetOf<StreakBook>()
    // A var because Clear all replaces the whole set instead of clearing it in place.
    private var checkedBooks = mutableSetOf<String>()

    // The first state carries only the loading flag; every other field keeps its default until
    // emitState runs.
    private val mutableState = MutableStateFlow(
        EditStreakState(
            isLoading = isLoading
        )
    )

    // Exposed read-only, so only this class can push new states.
    val state: StateFlow<EditStreakState>
        get() = mutableState

    fun handleEvent(event: EditStreakEvent) {
        when (event) {
            is EditStreakEvent.OnStart -> handleOnStart(event)
            // Closing navigates back without sending anything, so unsaved selections are dropped.
            EditStreakEvent.OnClose -> dispatch(FableNavigation.GoBack)
            EditStreakEvent.OnAddBookTap -> handleOnAddBookTap()
            is EditStreakEvent.OnAddBookToList -> handleOnAddBookToList(event)
            is EditStreakEvent.OnBookSelected -> handleOnBookSelected(event)
            EditStreakEvent.OnDone -> handleOnDone()
            EditStreakEvent.OnClearAll -> handleOnClearAll()
        }
    }

    // initializeArguments must finish before either load runs, because loadPreviousStreakBook
    // reads the stored date.
    private fun handleOnStart(event: EditStreakEvent.OnStart) {
        viewModelScope.launch {
            track(FableAnalytics.ManageStreaksAnalytics.ManageStreakBooksViewed(event.date))

            initializeArguments(
                event.date,
                event.origin,
                event.isEdited
            )
            if (isStreakEdited) {
                loadPreviousStreakBook()
            } else {
                getCurrentlyReadingList()
            }
        }
    }

    // Does nothing until OnStart has stored an origin.
    private fun handleOnAddBookTap() {
        origin?.let {
            dispatch(FableNavigation.GoToSearchPageFromBookList(it, UserBookListV2(""), ContentType.BOOK, true))
        }
    }

    // The book is read from the local database. If it is not found there, nothing is added and no
    // state is emitted. An added book is listed but not checked.
    private fun handleOnAddBookToList(event: EditStreakEvent.OnAddBookToList) {
        viewModelScope.launch {
            databaseBookRepository.getBookAsFableBook(
                event.bookId
            )?.let { book ->
                date?.let {
                    track(
                        FableAnalytics.ManageStreaksAnalytics.ManageStreakBookSearchAdded(
                            date = it,
                            bookId = event.bookId
                        )
                    )
                }

                currentlyReadingBooks.add(
                    StreakBook(
                        id = book.id,
                        title = book.title ?: "",
                        coverImageSmall = book.cover_image_small
                    )
                )
                emitState()
            }
        }
    }

    private fun handleOnBookSelected(event: EditStreakEvent.OnBookSelected) {
        viewModelScope.launch {
            // Only checking is tracked; unchecking is silent.
            if (event.checked) {
                track(
                    FableAnalytics.ManageStreaksAnalytics.ManageStreakBooksSelected(
                        bookId = event.bookId
                    )
                )
                checkedBooks.add(event.bookId)
            } else {
                checkedBooks.remove(event.bookId)
            }
            // Recomputed from the set rather than toggled. For example, check A, check B, uncheck
            // A leaves {B}, so the button stays enabled; unchecking B then disables it.
            enableDoneButton = checkedBooks.isNotEmpty()
            emitState()
        }
    }

    private fun handleOnDone() {
        viewModelScope.launch {
            // Guarded on the stored date, so Done does nothing before OnStart.
            if (date.isNotNullOrEmpty()) {
                // A new streak with nothing checked sends nothing. An edited streak sends even an
                // empty list.
                if (checkedBooks.isNotEmpty() || isStreakEdited) {
                    updateReadingStreakHistory(date!!, checkedBooks.toList())
                }
            }
        }
    }

    // Only the selection is reset; enableDoneButton keeps its old value, but Done still shows
    // enabled because Clear all is used only when isStreakEdited is true.
    private fun handleOnClearAll() {
        viewModelScope.launch {
            checkedBooks = mutableSetOf()
            emitState()
        }
    }

    // Stores the OnStart arguments and emits once, so the formatted date title shows before any
    // book data arrives.
    private suspend fun initializeArguments(
        date: String,
        origin: AnalyticsOrigin,
        isEdited: Boolean
    ) {
        this.date = date
        this.dateTitle = DateUtils.getDateStringBasedOnPattern(
            date, DATE_INPUT_PATTERN, DATE_OUTPUT_PATTERN
        )
        this.isStreakEdited = isEdited
        this.origin = origin
        emitState()
    }

    // The "unknown" user id is skipped entirely, so no request is made and the spinner stays up.
    // The local list id is preferred, and the remote lookup runs only when the database has none.
    private suspend fun getCurrentlyReadingList() {
        val userId = appStateRepository.currentUser.id
        if (userId != "unknown") {
            val currentlyReadingListId = getListIdFromDatabase(userId) ?: getListIdFromRemote(userId)
            currentlyReadingListId?.let {
                loadCurrentlyReadingListFromRemote(userId, it)
            }
        }
    }

    // On success it tracks the update and leaves the screen. On failure it logs, shows a snackbar
    // and stays open, so the user can press Done again.
    private suspend fun updateReadingStreakHistory(date: String, selectedBooksIds: List<String>) {
        var readingStreakResponse = userRepository.updateReadingStreaksHistory(date, selectedBooksIds)
        if (readingStreakResponse is NetworkResponse.Success) {
            track(
                FableAnalytics.ManageStreaksAnalytics.ManageStreakUpdated(
                    date,
                    selectedBooksIds
                )
            )
            dispatch(FableNavigation.GoBack)
        } else {
            FableLog.log("Unable to update streak log: $date ${getException(readingStreakResponse)?.message}")
            FableLog.e(EditStreakException("Unable to update streak log"))
            dispatch(
                FableAction.UI.ShowSnackbar(
                    messageRes = co.lanvizo.ui.R.string.error_updating_streak_log
                )
            )
        }
    }

    // The database read runs on the IO dispatcher. The first list whose system type is
    // CURRENTLY_READING wins.
    private suspend fun getListIdFromDatabase(userId: String) = withContext(Dispatchers.IO) {
        databaseBookListRepository.getBookListsByUser(
            userId = userId
        ).firstOrNull { userBookListV2 ->
            userBookListV2.systemType == UserBookListV2.SystemType.CURRENTLY_READING
        }?.id
    }

    // A thrown exception is wrapped as UnknownError, so it takes the same log-and-snackbar path as
    // an error response. The remote match also requires isSystem, unlike the database lookup.
    private suspend fun getListIdFromRemote(userId: String): String? {
        val userBookListV2Response = try {
            bookListRepository.getUserBookListsV2(
                userId = userId,
                mediaType = MediaType.book
            )
        } catch (exception: Exception) {
            NetworkResponse.UnknownError(exception)
        }
        return if (userBookListV2Response is NetworkResponse.Success) {
            userBookListV2Response.body.results.find { userBookListV2 ->
                userBookListV2.isSystem && userBookListV2.system_type == UserBookListV2.SystemType.CURRENTLY_READING
            }?.id
        } else {
            FableLog.log("Failed to get book list: ${getException(userBookListV2Response)?.message}")
            FableLog.e(EditStreakException("Failed to get book list"))
            dispatch(
                FableAction.UI.ShowSnackbar(
                    messageRes = R.string.network_error_book_list
                )
            )
            null
        }
    }

    // Each entry wraps its book in a nested book field; a null title becomes an empty string.
    private suspend fun loadCurrentlyReadingListFromRemote(userId: String, listId: String) {
        val userBookListV2BooksResponse = bookListRepository.getBooksForUserListV2(
            userId = userId,
            listId = listId
        )

        if (userBookListV2BooksResponse is NetworkResponse.Success) {
            val booksList = userBookListV2BooksResponse.body.results.map { book ->
                StreakBook(
                    id = book.book.id,
                    title = book.book.title ?: "",
                    coverImageSmall = book.book.cover_image_small
                )
            }
            currentlyReadingBooks.addAll(booksList)
            // Loading is finished; the spinner is hidden even when the list holds no books.
            isLoading = false

            emitState()
        } else {
            FableLog.log("Failed to get book list response: ${getException(userBookListV2BooksResponse)?.message}")
            FableLog.e(EditStreakException("Failed to get book list response"))
            dispatch(
                FableAction.UI.ShowSnackbar(
                    messageRes = R.string.network_error_book_list
                )
            )
        }
    }

    // Does nothing if no date has been stored yet.
    private suspend fun loadPreviousStreakBook() {
        date?.let {
            val previousReadingStreakResponse = userRepository.getReadingStreaksHistoryDay(it)
            if (previousReadingStreakResponse is NetworkResponse.Success) {
                // Previously logged books are both listed and pre-checked; entries without an id
                // are skipped. A null results still emits, which clears the spinner.
                previousReadingStreakResponse.body.results?.let { result ->
                    result.forEach { it ->
                        it.id?.let { bookId ->
                            checkedBooks.add(bookId)
                            currentlyReadingBooks.add(
                                StreakBook(
                                    id = bookId,
                                    title = it.title ?: "",
                                    coverImageSmall = it.coverImage
                                )
                            )
                        }
                    }
                }
                isLoading = false
                emitState()
            } else {
                FableLog.log("Failed to get streak history: ${getException(previousReadingStreakResponse)?.message}")
                FableLog.e(EditStreakException("Failed to get streak history"))
                dispatch(
                    FableAction.UI.ShowSnackbar(
                        messageRes = R.string.network_error_book_list
                    )
                )
            }
        }
    }

    // Builds the snapshot with toList and toSet, so later changes to the working sets do not alter
    // a state already emitted.
    suspend fun emitState() {
        mutableState.emit(
            EditStreakState(
                isLoading = isLoading && currentlyReadingBooks.isEmpty(),
                dateTitle = dateTitle,
                currentlyReadingBooks = currentlyReadingBooks.toList(),
                selectedBooks = checkedBooks.toSet(),
                enableDoneButton = enableDoneButton || isStreakEdited,
                showClearAllButton = isStreakEdited
            )
        )
    }

    companion object {
        /**
         * Used by initializeArguments to turn the incoming year-month-day string into a title with
         * the full month name, the day and the year.
         */
        private const val DATE_INPUT_PATTERN = "yyyy-MM-dd"
        private const val DATE_OUTPUT_PATTERN = "MMMM d, yyyy"
    }
}
