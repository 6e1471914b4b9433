/*
 * Backs a screen where the user chooses which of their lists a book or show belongs to, and can
 * save that choice or remove the title from the library. Events enter through onEvent, and Start
 * must come first because it sets the lateinit fields that later branches read. Start launches
 * fetches that fill listsFromApi and listsWithBookFromApi, while a later ListsLoad event fills
 * lists, systemLists and the selection. Every change ends in emitState, which rebuilds the whole
 * AddBookToListState from the private fields rather than patching the previous value.
 */
package co.lanvizo.fable.ui.main.bookshelf

import android.view.View
import androidx.lifecycle.ViewModel
import co.lanvizo.analytics.FableAnalytics
import co.lanvizo.core.DatabaseBookRepository
import co.lanvizo.core.PerformanceLogging
import co.lanvizo.core.di.FableGraph
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.Book
import co.lanvizo.data.MediaType
import co.lanvizo.data.UserBookListV2
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableNavigation
import co.lanvizo.ui.R
import co.lanvizo.uiutils.BookListDetailsModule
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Each constructor default is read from FableGraph, so a caller can pass its own repository,
 * dispatch and track functions instead.
 */
class AddBookToListViewModel(
    private val databaseBookRepository: DatabaseBookRepository = FableGraph.database.bookRepository,
    private val dispatch: (Any) -> Unit = FableGraph.app.dispatch,
    val track: (FableAnalytics) -> Unit = FableGraph.app.track,
) : ViewModel() {

    private val _state = MutableStateFlow(AddBookToListState())
    /**
     * Exposes the same flow read-only, so only this class can emit new states.
     */
    val state = _state as StateFlow<AddBookToListState>

    private var book: Book? = null
    private var lists = emptyList<UserBookListV2>()
    /**
     * Holds ids of system lists of the current media type, rebuilt on each ListsLoad that carries
     * lists.
     */
    private var systemLists = emptySet<String>()
    /**
     * Holds ids of lists that already contain the title, as last reported by ListsLoad; save
     * removes the title from any of these that are no longer selected.
     */
    private var alreadyAddedLists = emptySet<String>()
    private var selectedLists = emptySet<String>()

    /**
     * Set only by the Start event; CreateNewListClick, SaveClick and RemoveFromAllConfirm read
     * these, so any of them arriving before Start throws UninitializedPropertyAccessException.
     */
    private lateinit var userId: String
    private lateinit var bookListDetailsModule: BookListDetailsModule
    private lateinit var snackAnchor: WeakReference<View?>
    private lateinit var startedFrom: AnalyticsOrigin
    private lateinit var bookIdToAdd: String
    private lateinit var bookType: String

    /**
     * Both stay null until the fetch in launchListDataFetchJobs finishes; performSave then treats
     * them as holding no finished list and no other list.
     */
    private var listsFromApi: Set<UserBookListV2>? = null
    private var listsWithBookFromApi: Set<UserBookListV2>? = null

    private var showRemoveConfirmDialog = false
    private var showRemoveConfirmLoading = false

    private var useWatchLists = false

    suspend fun onEvent(event: AddBookToListEvent) = coroutineScope {
        when (event) {
            is AddBookToListEvent.Start -> {
                userId = event.userId
                PerformanceLogging.logAddBookToListEventBeginStartTime()
                bookListDetailsModule = event.bookListDetailsModule
                book = bookListDetailsModule.getBook(event.bookIdToAdd, event.userId)
                startedFrom = event.startedFrom
                snackAnchor = WeakReference(event.errorMessageAnchor)
                bookIdToAdd = event.bookIdToAdd
                bookType = event.bookType
                // Any type other than the book text, such as a show, switches every filter and
                // navigation to watch lists.
                useWatchLists = event.bookType != Book.Type.BOOK.text
                emitState()
                // launchListDataFetchJobs opens its own coroutineScope, so handling Start suspends
                // until both fetch jobs complete.
                launchListDataFetchJobs()
            }
            is AddBookToListEvent.ListsLoad -> onListsLoad(event.lists, event.listsWithBook)
            AddBookToListEvent.CreateNewListClick -> dispatch(
                FableNavigation.GoToCreateBookList(
                    startedFrom,
                    bookIdToAdd,
                    if (useWatchLists) MediaType.watch.dbName else MediaType.book.dbName,
                    null,
                )
            )
            is AddBookToListEvent.ListClick -> {
                // Custom lists toggle, but system lists act like radio buttons. With systemLists
                // {A,B} and selection {A,C}: clicking C gives {A}; clicking A keeps {A,C};
                // clicking B adds B and drops every other system list, giving {B,C}.
                selectedLists = if (selectedLists.contains(event.list.id) && event.list.id !in systemLists) {
                    selectedLists - event.list.id
                } else if (event.list.isSystem) {
                    (selectedLists + event.list.id).minus(systemLists - event.list.id)
                } else selectedLists + event.list.id
                emitState()
            }
            AddBookToListEvent.SaveClick -> {
                PerformanceLogging.logAddBookToListEventBeginPerformSaveTime()
                val httpCode = performSave()
                PerformanceLogging.logAddBookToListEventEndPerformSaveTime()
                // The callback receives the elapsed time; a null HTTP code is reported as -1, and
                // isActive is that of this onEvent scope.
                PerformanceLogging.trackAddBookToListPerformSave { fuelKey ->
                    track(
                        FableAnalytics.Performance.AddBookToListPerformSave(
                            userId = userId,
                            isActive = isActive,
                            httpCode = httpCode?.toInt() ?: -1,
                            elapsedTime = fuelKey,
                        ),
                    )
                }
            }
            AddBookToListEvent.CancelClick -> dispatch(FableNavigation.GoBack)
            AddBookToListEvent.RemoveFromAllClick -> {
                showRemoveConfirmDialog = true
                emitState()
            }
            AddBookToListEvent.RemoveFromAllCancel -> {
                showRemoveConfirmDialog = false
                emitState()
            }
            AddBookToListEvent.RemoveFromAllConfirm -> {
                // The launch is a child of onEvent's coroutineScope, so onEvent does not return
                // until the removal flow finishes collecting.
                launch {
                    bookListDetailsModule.removeBookFromLibrary(
                        bookId = bookIdToAdd,
                        mediaType = bookType,
                        errorMessageAnchorView = snackAnchor.get(),
                    ).collect {
                        // A null emission counts as still loading, so the loading flag is
                        // recomputed on every emission.
                        showRemoveConfirmLoading = it == null
                        if (it is NetworkResponse.Success) {
                            showRemoveConfirmDialog = false
                            dispatch(FableNavigation.GoBack)
                            val removalSuccessStringId = if (useWatchLists) {
                                R.string.remove_show_from_library_success
                            } else R.string.remove_book_from_library_success
                            dispatch(FableAction.UI.ShowSnackbar(message = removalSuccessStringId))
                        }
                        emitState()
                    }
                }
            }
        }
    }

    /**
     * A null lists argument keeps the previous lists and systemLists; a null listsWithBook leaves
     * the selection untouched.
     */
    private suspend fun onListsLoad(lists: List<UserBookListV2>?, listsWithBook: Set<String>?) {
        if (lists != null) {
            this.lists = lists.filter { it.mediaType == (if (useWatchLists) MediaType.watch else MediaType.book) }
            // Built from the filtered lists, so it holds only system lists of the current media type.
            systemLists = this.lists.filter { it.isSystem }.map { it.id }.toSet()
        }
        // Merging only when the reported set changes keeps a repeated identical load from
        // re-adding lists the user has since unchecked.
        if (listsWithBook != null && listsWithBook != alreadyAddedLists) {
            alreadyAddedLists = listsWithBook
            if (selectedLists.intersect(systemLists).isNotEmpty()) {
                // If the selected lists and the given already added include a system list, make sure they are the same one
                // so the user has selected the correct list type.
                if (listsWithBook.intersect(systemLists).isNotEmpty()) {
                    // Example: systemLists {A,B}, selection {B}, listsWithBook {A,C} gives ({B}
                    // minus {A,B}) plus {A,C} = {A,C}, so the reported system list replaces the
                    // user's one.
                    selectedLists = (selectedLists - systemLists) + listsWithBook
                    // otherwise keep their system list selection even if it means possibly having multiple system lists
                    // selected.
                } else {
                    selectedLists += listsWithBook
                }
            } else {
                // There is no overlap to check for system lists or there is no system list given
                selectedLists += listsWithBook
            }
        }
        // Guarantees one system list is selected after a load. toSet keeps insertion order, so
        // this picks the first system list in the filtered order.
        if (listsWithBook != null && systemLists.intersect(selectedLists).isEmpty()) {
            systemLists.firstOrNull()?.let { selectedLists += it }
        }
        emitState()
    }

    private suspend fun launchListDataFetchJobs() = coroutineScope {
        launch(Dispatchers.IO) {
            // Runs on IO alongside the list fetch; if the title is missing from the local
            // database, a GetBook action is dispatched on Main.
            if (databaseBookRepository.getBookAsFableBook(bookIdToAdd) == null) {
                withContext(Dispatchers.Main) {
                    dispatch(FableAction.BookAction.GetBook(bookIdToAdd))
                }
            }
        }
        launch {
            // Marks the state as loading until both list requests have returned.
            emitState(isLoading = true)
            val mediaType = if (useWatchLists) MediaType.watch else MediaType.book
            listsFromApi = bookListDetailsModule.getCurrentUserBookLists(mediaType = mediaType).toSet()
            val networkResponse = bookListDetailsModule.getListsContainingBook(
                bookId = bookIdToAdd,
                mediaType = mediaType,
            )
            // On failure listsWithBookFromApi keeps its earlier value, null on the first load.
            if (networkResponse is NetworkResponse.Success) {
                listsWithBookFromApi = networkResponse.body.toSet()
            }
            emitState()
            PerformanceLogging.logAddBookToListEventEndStartTime()
            PerformanceLogging.trackAddBookToListEventStart { fuelKey ->
                track(
                    FableAnalytics.Performance.AddBookToListStart(
                        userId = userId,
                        isActive = isActive,
                        elapsedTime = fuelKey,
                    ),
                )
            }
        }
    }

    /**
     * @return The HTTP status code returned by the save, or null
     */
    private suspend fun performSave(): Int? {
        // Uses FINISHED when bookType is exactly "book" and FINISHED_WATCH for every other type.
        val finishedList = listsFromApi?.find {
            if (bookType == "book") it.systemType == UserBookListV2.SystemType.FINISHED
            else it.systemType == UserBookListV2.SystemType.FINISHED_WATCH
        }
        val bookAlreadyInFinished = listsWithBookFromApi?.any { it.id == finishedList?.id } ?: false
        val addingToFinished = finishedList?.id?.let { selectedLists.contains(it) } ?: false
        // Example: finished list F, title currently only in list C, selection {F}: not already in
        // F and F is selected, so this is true; and since C is not a finished list, hasAnotherList
        // is true too.
        val isMovingToFinished = !bookAlreadyInFinished && addingToFinished
        val hasAnotherList = listsWithBookFromApi?.any {
            it.systemType != UserBookListV2.SystemType.FINISHED &&
                it.systemType != UserBookListV2.SystemType.FINISHED_WATCH
        } ?: false

        val httpStatusCode = bookListDetailsModule.addBookToBookLists(
            origin = startedFrom,
            bookId = bookIdToAdd,
            userId = userId,
            addListIds = selectedLists.toList(),
            removeListIds = alreadyAddedLists.plus(systemLists).minus(selectedLists).toList(),
        )
        // if it is moving to finished
        if (isMovingToFinished && hasAnotherList && bookType == "book") {
            book?.let {
                dispatch(
                    FableNavigation.OpenBookReviewEditor(
                        it,
                        null,
                        origin = startedFrom,
                    ),
                )
            }
        }
        return httpStatusCode
    }

    private fun shouldSaveButtonBeEnabled(): Boolean {
        // Save stays enabled when nothing is selected but the title was already on some list, so
        // clearing every box can still be saved as a removal.
        return !_state.value.isLoading && (selectedLists.isNotEmpty() || alreadyAddedLists.isNotEmpty())
    }

    /**
     * System and custom lists are split from the media-filtered lists on each emission; isLoading
     * defaults to false, so any emit without the argument ends loading.
     */
    private suspend fun emitState(isLoading: Boolean = false) {
        _state.emit(
            AddBookToListState(
                isLoading = isLoading,
                systemLists = this.lists.filter { it.isSystem },
                customLists = this.lists.filter { it.isCustom },
                alreadyAddedLists = alreadyAddedLists,
                listsFromApi = listsFromApi,
                listsWithBookFromApi = listsWithBookFromApi,
                selectedLists = this.selectedLists,
                saveButtonEnabled = shouldSaveButtonBeEnabled(),
                removeButtonEnabled = alreadyAddedLists.isNotEmpty(),
                showConfirmDialog = showRemoveConfirmDialog,
                useWatchLists = useWatchLists,
            ),
        )
    }
}
