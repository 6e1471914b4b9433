/*
 * Wraps the book-list network calls with local database updates and dispatched actions for
 * book-list screens. Most mutating methods call the repository first, turn a thrown exception into
 * NetworkResponse.UnknownError, and only on success write the change to the local database on
 * Dispatchers.IO and dispatch a success action. On failure they dispatch a failure result, a
 * snackbar or a toast, or both; snackbars anchor at the view passed to the call, else at the
 * constructor's anchor. Fetch methods page through results PAGE_SIZE at a time, store them
 * locally, and hand books to caller callbacks, with the user's review attached for FINISHED system
 * lists. Every collaborator is a constructor parameter that defaults to a FableGraph member.
 */
package co.lanvizo.uiutils

import android.view.View
import co.lanvizo.analytics.FableAnalytics
import co.lanvizo.core.BookListRepository
import co.lanvizo.core.DatabaseBookParamsRepository
import co.lanvizo.core.DatabaseBookRepository
import co.lanvizo.core.FeatureFlag
import co.lanvizo.core.FeatureManager
import co.lanvizo.core.ReviewRepository
import co.lanvizo.core.database.DatabaseBookListRepository
import co.lanvizo.core.database.toFableBook
import co.lanvizo.core.di.FableGraph
import co.lanvizo.core.network.FableError
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.core.network.getException
import co.lanvizo.core.network.getFableErrorMessage
import co.lanvizo.core.network.getHttpCode
import co.lanvizo.core.network.getHttpCodeTag
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.Book
import co.lanvizo.data.BookListEvent
import co.lanvizo.data.BookReview
import co.lanvizo.data.BookWrapper
import co.lanvizo.data.BookWrapperWithReview
import co.lanvizo.data.MediaType
import co.lanvizo.data.UserBookListPayloadEntry
import co.lanvizo.data.UserBookListV2
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableAction.UserBookListAction
import co.lanvizo.redux.FableNavigation
import co.lanvizo.redux.FableResult
import co.lanvizo.ui.R
import co.lanvizo.uiutils.exceptions.BookListDetailsModuleException
import co.lanvizo.utils.FableLog
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * API for book list details to give access to functions like deleting / editing / etc
 */
class BookListDetailsModule(
    private val errorMessageAnchor: View? = null,
    internal val getCurrentUserId: () -> String = { FableGraph.data.appStateRepository.getCurrentUser().id },
    internal val repository: BookListRepository = FableGraph.repository.bookListRepository,
    private val bookDatabase: DatabaseBookRepository = FableGraph.database.bookRepository,
    private val bookParamsDatabase: DatabaseBookParamsRepository = FableGraph.database.bookParamsRepository,
    internal val bookListRepository: BookListRepository = FableGraph.repository.bookListRepository,
    internal val bookListDatabase: DatabaseBookListRepository = FableGraph.database.bookListRepository,
    private val reviewRepository: ReviewRepository = FableGraph.repository.reviewRepository,
    private val featureManager: FeatureManager = FableGraph.app.featureManager,
    internal val dispatch: (Any) -> Unit = FableGraph.app.dispatch,
    private val track: (FableAnalytics) -> Unit = FableGraph.app.track,
) {
    // Shared paging constant for every list and book request in this class.
    companion object {
        /**
         * Serves both as the per-request limit and as the offset stride: page 3 of user lists
         * starts at offset 60.
         */
        const val PAGE_SIZE = 20
    }

    // Creates a list on the server, stores it, announces it, then optionally adds one book to it
    // and shows a success snackbar.
    suspend fun createBookList(
        origin: AnalyticsOrigin,
        listTitle: String,
        listDescription: String,
        bookIdToAdd: String?,
        mediaType: MediaType,
        privacy: String,
        errorMessageAnchorView: View? = null,
    ) {
        // The same user id is used for the create request and for the optional book add below.
        val userId = getCurrentUserId()
        // No try/catch surrounds this call, so an exception from the repository propagates to the
        // caller instead of taking the failure branch.
        val response = repository.createBookList(userId, listTitle, mediaType, listDescription, privacy)
        // Any non-Success response, whether an API, network or unknown error, takes this branch.
        if (response !is NetworkResponse.Success) {
            val result =
                FableResult.failure<UserBookListV2>(IllegalStateException("failed to create list with title: '$listTitle' description '$listDescription'"))
            // BookListCreated is dispatched on failure too, carrying a failed FableResult and the
            // book id, so listeners of this action always receive one outcome.
            dispatch(UserBookListAction.BookListCreated(origin, result, bookIdToAdd))
            dispatch(
                FableAction.UI.ShowSnackbar(
                    errorMessageAnchorView ?: errorMessageAnchor,
                    message = R.string.error_creating_book_list,
                ),
            )
            return
        }
        // The server body is converted with the current time in milliseconds before it is stored
        // and dispatched.
        val newList =
            response.body.toUserBookListV2(System.currentTimeMillis())

        // The database write completes before BookListCreated is dispatched, so anything reacting
        // to the action can already read the new list locally.
        withContext(Dispatchers.IO) {
            updateListInDb(newList)
        }
        dispatch(UserBookListAction.BookListCreated(origin, FableResult.success(newList), bookIdToAdd))
        // The new list's id comes from the create response. addBookToBookLists reports its own
        // failure with a separate snackbar, and the success snackbar below is still shown
        // afterwards.
        if (bookIdToAdd != null) {
            addBookToBookLists(
                origin,
                bookId = bookIdToAdd,
                userId = userId,
                addListIds = listOf(response.body.id),
            )
        }
        // Lists of MediaType.watch get the series wording; every other media type gets the book
        // wording.
        val successStringId = when (mediaType) {
            MediaType.watch -> R.string.success_creating_series_list
            else -> R.string.success_creating_book_list
        }
        dispatch(
            FableAction.UI.ShowSnackbar(
                errorMessageAnchorView ?: errorMessageAnchor,
                message = successStringId,
            ),
        )
    }


    // Builds a Book from the local database only, with no network call; it returns null when the
    // book is not stored or cannot be converted.
    suspend fun getBook(bookId: String, userId: String?): Book? {
        val dbBook = bookDatabase.getBook(bookId)
        // Without a user there are no per-user reading parameters, so the stored book is returned
        // as converted.
        if (userId == null) {
            return dbBook?.toFableBook()
        }
        // Per-user parameters overlay the stored book; when none exist for this user, the start
        // date, finish date and reading status all come out null.
        val bookParams = bookParamsDatabase.getBookParams(bookId, userId)
        val fullAuthBook = dbBook?.let { book ->
            book
                .toFableBook()
                ?.copy(
                    started_reading_at = bookParams?.startedDate,
                    finished_reading_at = bookParams?.finishedDate,
                    reading_status = bookParams?.reading_status,
                )
        }
        return fullAuthBook
    }

    // Plain pass-through to the repository with no exception handling or database write;
    // getBookList is the variant that also stores the list.
    suspend fun getBookListResponse(
        listId: String,
    ): NetworkResponse<UserBookListPayloadEntry, FableError> {
        return repository.getBookList(listId)
    }

    /**
     * Get book list response, update the local database with it, and invoke [onBooksDownloaded]
     * with the initial page of books.
     */
    suspend fun getBookList(
        listId: String,
        onBooksDownloaded: (
            statusCode: Int?,
            books: List<BookWrapperWithReview>,
            nextUrl: String?,
        ) -> Unit,
    ) {
        // Converting a thrown exception into UnknownError lets the single non-Success check below
        // handle every failure.
        val bookListResponse = try {
            repository.getBookList(listId)
        }
        catch (e: Exception) {
            NetworkResponse.UnknownError(e)
        }

        if (bookListResponse !is NetworkResponse.Success) {
            // A 404 logs the response, shows a snackbar and navigates back. Any other failure only
            // shows a toast and leaves the screen where it is.
            if ((bookListResponse as? NetworkResponse.ApiError)?.code == 404) {
                FableLog.log("Attempting to show a private list ${(bookListResponse as? NetworkResponse.ApiError)?.code} ${(bookListResponse as? NetworkResponse.ApiError)?.body}")
                FableLog.e(BookListDetailsModuleException("Unable to display list"))
                dispatch(FableAction.UI.ShowSnackbar(message = R.string.book_list_api_call_failed))
                dispatch(FableNavigation.GoBack)
                return
            } else {
                FableLog.log("Failed to get book list: $bookListResponse")
                FableLog.e(BookListDetailsModuleException("Unable to display list"))
                dispatch(FableAction.UI.ShowToast(messageRes = R.string.book_list_api_call_failed))
                return
            }
        }

        // Only a successfully fetched list reaches this point; it is stored before its books are
        // requested.
        val newList = bookListResponse.body.toUserBookListV2(System.currentTimeMillis())
        withContext(Dispatchers.IO) {
            updateListInDb(newList)
        }

        // The timer starts after the list itself is stored, so the duration covers only the first
        // page of books.
        val loadStartTime = System.currentTimeMillis()
        // Stays null when the book request succeeds, which the analytics event reports as -1.
        var statusCode: Int? = null

        // Suspends until the first page is fetched and passed to onBooksDownloaded. Reviews are
        // fetched only for the FINISHED system list, one request per book that has review data. An
        // API or network error writes its HTTP code into statusCode.
        getBooksForUserList(
            userId = newList.userId,
            listId = newList.id,
            includeReviews = newList.systemType == UserBookListV2.SystemType.FINISHED,
            onBooksDownloaded = onBooksDownloaded,
            onError = { errorCode, _ -> statusCode = errorCode },
        )

        // Milliseconds are reported as seconds: 2500 ms becomes 2.5f.
        val loadDurationMs = System.currentTimeMillis() - loadStartTime
        // The isActive argument records whether the calling coroutine was still active when
        // loading ended.
        track(
            FableAnalytics.Performance.BookListDetailsRefreshBooks(
                newList.userId,
                newList.id,
                false,
                coroutineContext.isActive,
                statusCode ?: -1,
                loadDurationMs / 1000f,
            ),
        )
    }

    /**
     * Like a list.
     */
    suspend fun like(bookListId: String) {
        // Forwards straight to the repository; the response is neither checked nor stored locally.
        bookListRepository.likeBookList(bookListId = bookListId)
    }

    /**
     * Unlike a list.
     */
    suspend fun unlike(bookListId: String) {
        // Like like, no response handling or local update happens here.
        bookListRepository.unlikeBookList(bookListId = bookListId)
    }

    /**
     * Edit a list's metadata (title, description, privacy).
     */
    suspend fun editBookList(
        origin: AnalyticsOrigin,
        listId: String,
        listTitle: String,
        listDescription: String,
        privacy: String,
        mediaType: String,
        errorMessageAnchorView: View? = null,
    ) {
        // The user lookup and the request both run on Dispatchers.IO, and an exception becomes
        // UnknownError so it reaches the failure branch below.
        val newListResponse = withContext(Dispatchers.IO) {
            try {
                repository.editBookList(
                    userId = getCurrentUserId(),
                    listId = listId,
                    listTitle = listTitle,
                    listDescription = listDescription,
                    privacy = privacy,
                    mediaType = mediaType,
                )
            } catch (e: Exception) {
                NetworkResponse.UnknownError(e)
            }
        }
        // On failure, BookListEdited carries a failed FableResult whose message includes the list
        // id and the response, and an error snackbar follows.
        if (newListResponse !is NetworkResponse.Success) {
            val result = FableResult.failure<UserBookListV2>(IllegalStateException(
                "failed to edit list '$listId'; $newListResponse",
            ))

            dispatch(UserBookListAction.BookListEdited(origin, result))
            dispatch(
                FableAction.UI.ShowSnackbar(
                    errorMessageAnchorView ?: errorMessageAnchor,
                    message = R.string.error_editing_book_list,
                ),
            )
            return
        }
        // The edited list stored locally is the server's version, not the arguments passed to this
        // call.
        val newList = newListResponse.body.toUserBookListV2(System.currentTimeMillis())

        withContext(Dispatchers.IO) {
            updateListInDb(newList)
        }

        val result = FableResult.success(newList)
        dispatch(UserBookListAction.BookListEdited(origin, result))
    }

    /**
     * Delete a list.
     */
    suspend fun deleteBookList(
        listId: String,
        mediaType: String,
        errorMessageAnchorView: View? = null,
    ) {
        // The server delete runs first; the local copy is removed only after it succeeds.
        val deleteResponse = withContext(Dispatchers.IO) {
            try {
                repository.deleteBookList(userId = getCurrentUserId(), listId = listId)
            } catch (e: Exception) {
                NetworkResponse.UnknownError(e)
            }
        }
        // On failure, the local list is left in place and BookListDeleted reports a failed result.
        if (deleteResponse !is NetworkResponse.Success) {
            val result = FableResult.failure<Unit>(IllegalStateException(
                "failed to delete list '$listId'; $deleteResponse",
            ))

            dispatch(UserBookListAction.BookListDeleted(listId, mediaType, result))
            dispatch(
                FableAction.UI.ShowSnackbar(
                    errorMessageAnchorView ?: errorMessageAnchor,
                    message = R.string.error_deleting_book_list,
                ),
            )
            return
        }

        withContext(Dispatchers.IO) {
            bookListDatabase.deleteBookList(listId)
        }

        // The success action is dispatched only after the local row has been removed.
        dispatch(UserBookListAction.BookListDeleted(listId, mediaType, FableResult.success(Unit)))
    }

    // Changes a list's privacy on the server, mirrors it locally, shows a result snackbar, and can
    // then trigger sharing.
    suspend fun updateListPrivacy(
        list: UserBookListV2,
        privacy: String,
        attemptedShare: Boolean = false,
        errorMessageAnchorView: View? = null,
    ) {
        // An exception becomes UnknownError, so it is handled like any other failed response.
        val privacyResponse = withContext(Dispatchers.IO) {
            try {
                repository.updateBookListPrivacy(getCurrentUserId(), list.id, privacy)
            } catch (e: Exception) {
                NetworkResponse.UnknownError(e)
            }
        }

        // Unlike the edit and delete paths, a failure here dispatches no list action; it only logs
        // and shows a snackbar.
        if (privacyResponse !is NetworkResponse.Success) {
            FableLog.log("Failed to update book list privacy $privacyResponse")
            FableLog.e(BookListDetailsModuleException("Failed to update book list privacy"))
            dispatch(
                FableAction.UI.ShowSnackbar(
                    errorMessageAnchorView ?: errorMessageAnchor,
                    message = R.string.change_book_list_privacy_failure,
                )
            )
            return
        }

        // The stored row is the passed list copied with the new privacy value, not a server
        // response.
        withContext(Dispatchers.IO) {
            updateListInDb(list.copy(privacy = privacy))
        }

        // "everyone" maps to the public success text and "me" to the private success text; any
        // other value maps to the failure text.
        val snackText = when (privacy) {
            "everyone" -> R.string.change_book_list_privacy_to_public_success_snack
            "me" -> R.string.change_book_list_privacy_to_private_success_snack
            else -> R.string.change_book_list_privacy_failure
        }

        // No anchor view is passed to this snackbar, unlike the error snackbars in this class.
        dispatch(
            FableAction.UI.ShowSnackbar(
                icon = R.drawable.ic_success_check_green,
                message = snackText,
            )
        )

        // Sharing receives the copy with the updated privacy, so the share step sees the new
        // setting.
        if (attemptedShare) {
            dispatch(FableAction.UserBookListAction.ShareList(list.copy(privacy = privacy)))
        }
    }

    /**
     * Get the current user's lists that contain a book.
     */
    suspend fun getListsContainingBook(
        bookId: String,
        mediaType: MediaType,
        errorMessageAnchorView: View? = null,
    ): NetworkResponse<List<UserBookListV2>, FableError> {
        // Asks the server which of the current user's lists, for the given media type, contain the
        // book.
        val bookListResponse = withContext(Dispatchers.IO) {
            try {
                repository.getUserBookListsForBookV2(
                    userId = getCurrentUserId(),
                    bookId = bookId,
                    mediaType = mediaType,
                )
            } catch (e: Exception) {
                NetworkResponse.UnknownError(e)
            }
        }
        if (bookListResponse !is NetworkResponse.Success) {
            dispatch(
                FableAction.UI.ShowSnackbar(
                    errorMessageAnchorView ?: errorMessageAnchor,
                    message = R.string.error_getting_lists_for_book,
                ),
            )

            // Every failure is reshaped into one ApiError: the HTTP tag and message come from the
            // original response, with "" when there is no message and -1 when there is no HTTP
            // code.
            return NetworkResponse.ApiError(
                body = FableError(bookListResponse.getHttpCodeTag(), bookListResponse.getFableErrorMessage() ?: ""),
                code = bookListResponse.getHttpCode() ?: -1,
            )

        }

        // Each returned list is stored before the method returns, without a lastViewed value.
        withContext(Dispatchers.IO) {
            bookListResponse.body.results.forEach { updateListInDb(it.toUserBookListV2()) }
        }

        // The lists are converted a second time for the return value, from the same response body.
        return NetworkResponse.Success(bookListResponse.body.results.map { it.toUserBookListV2() })
    }

    // A null media type is widened to MediaType.all before the lists are fetched.
    suspend fun getCurrentUserBookLists(errorMessageAnchorView: View? = null, mediaType: MediaType? = null): List<UserBookListV2> {
        return getUserBookLists(
            userId = getCurrentUserId(),
            errorMessageAnchorView = errorMessageAnchorView,
            mediaType = mediaType ?: MediaType.all,

        )
    }

    // Fetches every page of a user's lists, stores each page as it arrives, and returns all lists
    // gathered in order.
    suspend fun getUserBookLists(
        userId: String,
        errorMessageAnchorView: View? = null,
        mediaType: MediaType,
    ): List<UserBookListV2> {
        // Rows not updated since this moment are what the cleanup after the loop targets, so it
        // must be taken before the first page is written.
        val loadStartTime = System.currentTimeMillis()
        // The scope's isActive in the loop condition stops paging once the caller is cancelled.
        return coroutineScope {
            var currentPage = 0
            val result = mutableListOf<UserBookListV2>()
            // Pages are fetched one after another until the server gives no next link.
            do {
                val bookListResponse = try {
                    // Offset grows by PAGE_SIZE per page: page 0 requests offset 0, page 1 offset
                    // 20, page 2 offset 40.
                    repository.getUserBookListsV2(userId = userId, offset = currentPage * PAGE_SIZE, mediaType = mediaType)
                }
                catch (e: Exception) {
                    NetworkResponse.UnknownError(e)
                }
                if (bookListResponse is NetworkResponse.Success) {
                    // System lists on the first page are pinned to the top, keeping their order
                    val pageLists = bookListResponse.body.results.mapIndexed { index, payloadEntry ->
                        val order = if (currentPage == 0 && payloadEntry.isSystem) {
                            // Earlier system entries get larger values: index 0 gets
                            // Long.MAX_VALUE and index 2 gets Long.MAX_VALUE - 2.
                            Long.MAX_VALUE - index
                        } else {
                            // Every other list is stored without a lastViewed value.
                            null
                        }
                        payloadEntry.toUserBookListV2(lastViewed = order)
                    }
                    // A page is added to the returned result before it is written to the database.
                    result.addAll(pageLists)
                    withContext(Dispatchers.IO) {
                        pageLists.forEach { updateListInDb(it) }
                    }
                } else {
                    // A cancellation arriving as UnknownError is silent; any other failure is
                    // logged and shown as a snackbar.
                    if (bookListResponse !is NetworkResponse.UnknownError || bookListResponse.error !is CancellationException) {
                        FableLog.log("Failed to get user book lists v2: $bookListResponse")
                        FableLog.e(BookListDetailsModuleException("Failed to get user book list v2"))
                        dispatch(
                            FableAction.UI.ShowSnackbar(
                                errorMessageAnchorView ?: errorMessageAnchor,
                                message = R.string.error_getting_user_book_lists,
                            ),
                        )
                    }
                    // Lists on the pages not fetched were not refreshed, so the cleanup below
                    // would delete them: return before it.
                    return@coroutineScope result
                }
                // Advanced only after a successful page, so the next offset follows directly on
                // the last one fetched.
                currentPage++
            } while (isActive && bookListResponse is NetworkResponse.Success && bookListResponse.body.next != null)
            // Reached only after the loop ends on a missing next link or on cancellation.
            withContext(Dispatchers.IO) {
                // Deletes the user's stored lists that were not updated since loadStartTime. This
                // runs only once the last page was fetched; a failed or cancelled page returns
                // before it.
                DeleteOldUserBookLists(this@BookListDetailsModule, userId, loadStartTime).execute()
            }
            // The result holds every list from every fetched page, system lists of page 0
            // included.
            return@coroutineScope result
        }
    }

    // Searches a list's books by query, returns the first page, and stores the matched books.
    suspend fun searchBooksForUserList(
        userId: String,
        listId: String,
        query: String? = null,
        onBooksDownloaded: (
            statusCode: Int?,
            bookWrappers: List<BookWrapperWithReview>,
            nextUrl: String?,
        ) -> Unit,
        onError: (
            statusCode: Int?,
            cause: Throwable?,
        ) -> Unit,
    ): List<BookWrapperWithReview> {
        // Stays empty unless the search succeeds, so callers get an empty list on any failure.
        var result: List<BookWrapperWithReview> = listOf()
        // The rereads argument is true while the REREADS flag is on, and null otherwise.
        val response = repository.searchBooksForUserListV2(
            userId = userId,
            listId = listId,
            limit = PAGE_SIZE,
            query = query,
            rereads = if (featureManager.isEnabled(FeatureFlag.REREADS)) true else null,
        )
        if (response is NetworkResponse.Success) {
            // Search results never carry a review; each wrapper is built with null.
            val bookWrappers = response.body.results.map { BookWrapperWithReview(it, null) }
            result += bookWrappers
            // The callback runs before the database write below, which differs from
            // getBooksForUserList.
            onBooksDownloaded(response.getHttpCode(), result, response.body.next)

            // Only the book objects are passed to UpsertSearchedBooks, together with the list and
            // user ids.
            val databaseModels = response.body.results.map { it.book }
            withContext(Dispatchers.IO) {
                UpsertSearchedBooks(this@BookListDetailsModule, listId, databaseModels, userId).execute()
            }
        } else if (response is NetworkResponse.ApiError || response is NetworkResponse.NetworkError) {
            // API and network errors go only to the caller's onError, with no log or toast here.
            onError(response.getHttpCode(), response.getException())
        } else {
            // Any remaining failure, except a cancellation, is logged and shown as a toast.
            if (response !is NetworkResponse.UnknownError || response.error !is CancellationException) {
                FableLog.log("Failed to get books for user list: $response")
                FableLog.e(BookListDetailsModuleException("Failed to get books for user list"))
                dispatch(FableAction.UI.ShowToast(messageRes = R.string.error_getting_user_book_lists))
            }
        }
        return result
    }

    /**
     * [includeReview] - Fetch the review for the book, used for shelves only
     */
    internal suspend fun getBookWrapperWithReview(
        includeReview: Boolean,
        bookWrapper: BookWrapper,
        userId: String,
    ): BookWrapperWithReview {
        // With includeReview false no request is made, and the review stays null.
        val review = when (includeReview) {
            true -> getReview(bookWrapper.book, userId)
            false -> null
        }

        return BookWrapperWithReview(
            bookWrapper = bookWrapper,
            review = review,
        )
    }

    // Fetches the page at a server-supplied next URL and appends it to the entries already loaded.
    suspend fun getBooksForNextPage(
        previousEntries: List<BookWrapperWithReview>,
        url: String,
        list: UserBookListV2,
    ): BookWrapperResponse {
        // Results are appended in server order after previousEntries: 20 loaded plus 20 fetched
        // returns 40 entries.
        return coroutineScope {
            // No try/catch and no database write here, so an exception from the request propagates
            // to the caller.
            val response = repository.getBooksForNextPage(url)
            if (response is NetworkResponse.Success) {
                // Each book's review is fetched in turn, and only when the list is the FINISHED
                // system list.
                val newEntries = response.body.results.map { bookWrapper ->
                    getBookWrapperWithReview(
                        includeReview = list.systemType == UserBookListV2.SystemType.FINISHED,
                        bookWrapper = bookWrapper,
                        userId = list.userId,
                    )
                }
                BookWrapperResponse(previousEntries + newEntries, response.body.next)
            } else {
                // On failure the entries already loaded are returned unchanged with a null next
                // URL, so the caller sees no further page.
                BookWrapperResponse(previousEntries, null)
            }
        }
    }

    /**
     * Get the books in a book list.
     */
    suspend fun getBooksForUserList(
        userId: String,
        listId: String,
        ordering: String? = null,
        genreIds: List<String>? = null,
        seriesGenreIds: List<String>? = null,
        finishedFilter: String? = null,
        includeReviews: Boolean,
        onBooksDownloaded: (
            statusCode: Int?,
            bookWrappers: List<BookWrapperWithReview>,
            nextUrl: String?,
        ) -> Unit,
        onError: (
            statusCode: Int?,
            cause: Throwable?,
        ) -> Unit,
    ): List<BookWrapperWithReview> {
        // Stays empty unless the request succeeds, so failures return an empty list.
        var result: List<BookWrapperWithReview> = listOf()
        // The filters are passed through unchanged, with the same REREADS rule as the search: true
        // when enabled, else null.
        val response = repository.getBooksForUserListV2(
            userId = userId,
            listId = listId,
            limit = PAGE_SIZE,
            ordering = ordering,
            genreIds = genreIds,
            seriesGenreIds = seriesGenreIds,
            finishedReading = finishedFilter,
            rereads = if (featureManager.isEnabled(FeatureFlag.REREADS)) true else null,
        )
        if (response is NetworkResponse.Success) {

            // With includeReviews set, each book can cost one extra review request, made one at a
            // time.
            val booksWithReviews = response.body.results.map { booksWrapper ->
                getBookWrapperWithReview(
                    includeReview = includeReviews,
                    bookWrapper = booksWrapper,
                    userId = userId,
                )
            }

            result += booksWithReviews

            // The books are stored for the list before onBooksDownloaded runs, so the database
            // already holds them when the callback fires.
            withContext(Dispatchers.IO) {
                bookListDatabase.upsertBooksForList(listId, result.map { it.bookWrapper.book }, true, userId)
            }
            // The callback receives the HTTP code, the wrapped books and the server's next link
            // for paging.
            onBooksDownloaded(response.getHttpCode(), result, response.body.next)
        } else if (response is NetworkResponse.ApiError || response is NetworkResponse.NetworkError) {
            // API and network errors go only to onError, with their HTTP code and exception.
            onError(response.getHttpCode(), response.getException())
        } else {
            // Other failures, except a cancellation, are logged and shown as a toast; a
            // cancellation stays silent.
            if (response !is NetworkResponse.UnknownError || response.error !is CancellationException) {
                FableLog.log("Failed to get books for user list: $response")
                FableLog.e(BookListDetailsModuleException("Failed to get books for user list"))
                dispatch(FableAction.UI.ShowToast(messageRes = R.string.error_getting_user_book_lists))
            }
        }

        return result
    }

    // Returns the user's review only when the book shows any sign of one; otherwise no request is
    // made.
    private suspend fun getReview(book: Book, userId: String): BookReview? {
        // A review is fetched when has_review is true, or review_link is set, or user_rating is
        // set. A book with none of these gets null without a request.
        val reviewResponse = when {
            book.has_review == true -> {
                reviewRepository.getUserReviewOfBook(userId, book.id)
            }
            book.review_link != null -> {
                reviewRepository.getUserReviewOfBook(userId, book.id)
            }
            book.user_rating != null -> {
                reviewRepository.getUserReviewOfBook(userId, book.id)
            }
            else -> null
        }
        // Any non-Success response yields null, so a failed fetch looks the same as no review.
        return if (reviewResponse is NetworkResponse.Success) reviewResponse.body else null
    }

    /**
     * Add a book to a set of book lists.
     */
    suspend fun addBookToBookLists(
        origin: AnalyticsOrigin,
        bookId: String,
        userId: String,
        book: Book? = null,
        addListIds: List<String>,
        removeListIds: List<String>? = null,
        errorMessageAnchorView: View? = null,
    ): Int? {
        // Assigned inside the IO block below and read after it, which is why it is a nullable var.
        var finalBook: Book? = null
        // The request uses the current user; the database fallback below uses the userId argument.
        val currentUserId = getCurrentUserId()
        val response = withContext(Dispatchers.IO) {
            try {
                repository.addBookToBookLists(
                    userId = currentUserId,
                    addListIds = addListIds,
                    removeListIds = removeListIds,
                    bookId = bookId,
                ).also {
                    // Runs only when the request returns without throwing. With no book passed and
                    // none stored, the !! throws, the catch below turns it into UnknownError, and
                    // finalBook stays null.
                    finalBook = book ?: bookDatabase.getBookAsFableBook(bookId, userId)!!
                }
            } catch (e: Exception) {
                // Any exception, including one from the book lookup above, becomes UnknownError.
                NetworkResponse.UnknownError(e)
            }
        }

        // Whatever getHttpCode yields for the response is what this method returns on every path.
        val statusCode = response.getHttpCode()
        // True when any reading status entry has a finish date; for example, one finished read
        // among two entries gives true. This value is sent as reread.
        val willBeFinished = finalBook?.reading_status?.any { it.finished_reading_at != null } ?: false

        // A failure dispatches a failed BookAddedToLists only when a book is available; either way
        // an error snackbar follows.
        if (response !is NetworkResponse.Success) {
            if (finalBook != null) {
                val result = FableResult.failure<Unit>(
                    IllegalStateException("failed to add book '${finalBook!!.id}' to lists '$addListIds' and/or remove from lists '$removeListIds'; $response"),
                )
                dispatch(
                    UserBookListAction.BookAddedToLists(
                        origin = origin,
                        book = finalBook!!,
                        addListIds = addListIds,
                        removeListIds = removeListIds,
                        result = result
                    )
                )
            } else {
                // Without a book there is nothing to put into the action, so the failure is only
                // logged.
                FableLog.log("Could not acquire book $bookId from cache during list edits")
                FableLog.e(BookListDetailsModuleException("Could not acquire book"))
            }
            dispatch(
                FableAction.UI.ShowSnackbar(
                    errorMessageAnchorView ?: errorMessageAnchor,
                    message = R.string.error_modifying_book_lists,
                ),
            )
            return statusCode
        }

        // Copied into a val so the null check below smart-casts.
        val safeBook = finalBook
        if (safeBook == null) {
            FableLog.log("Could not acquire book $bookId from cache during list edits")
            FableLog.e(BookListDetailsModuleException("Could not acquire book"))
            return statusCode
        }

        // A null removeListIds becomes an empty list, so only the added associations change.
        withContext(Dispatchers.IO) {
            bookListDatabase.updateBookAssociations(bookId, addListIds, removeListIds ?: emptyList())
        }

        // The success action is dispatched only after the local associations are updated.
        dispatch(
            UserBookListAction.BookAddedToLists(
                origin = origin,
                book = safeBook,
                addListIds = addListIds,
                removeListIds = removeListIds,
                reread = willBeFinished,
                result = FableResult.success(Unit)
            )
        )

        // Lets the caller inspect the HTTP code from the add request.
        return statusCode
    }

    /**
     * Remove a book from a list.
     */
    suspend fun removeBookFromBookList(
        bookId: String,
        listId: String,
        mediaType: String,
        errorMessageAnchorView: View? = null,
    ) {
        // An exception becomes UnknownError, so the failure branch below also covers thrown
        // errors.
        val response = try {
            repository.removeBookFromBookList(userId = getCurrentUserId(), listId = listId, bookId = bookId)
        }
        catch (e: Exception) {
            NetworkResponse.UnknownError(e)
        }
        // On failure nothing is removed locally; a failed action and a snackbar are dispatched.
        if (response !is NetworkResponse.Success) {
            val result = FableResult.failure<Unit>(IllegalStateException(
                "failed to remove book '$bookId' from list '$listId'; $response",
            ))
            dispatch(
                UserBookListAction.BookRemovedFromList(
                    bookId = bookId,
                    listId = listId,
                    mediaType = mediaType,
                    result = result,
                )
            )
            dispatch(
                FableAction.UI.ShowSnackbar(
                    errorMessageAnchorView ?: errorMessageAnchor,
                    message = R.string.error_removing_book_from_list,
                ),
            )
            return
        }

        // Local removal runs only after the server confirmed it, and is delegated to
        // RemoveBookFromList with this module.
        withContext(Dispatchers.IO) {
            RemoveBookFromList(this@BookListDetailsModule, bookId, listId).execute()
        }

        // The success action follows the local removal.
        dispatch(
            UserBookListAction.BookRemovedFromList(
                bookId = bookId,
                listId = listId,
                mediaType = mediaType,
                result = FableResult.success(Unit),
            )
        )
    }

    /**
     * Remove a book from the library.
     */
    suspend fun removeBookFromLibrary(
        bookId: String,
        mediaType: String,
        errorMessageAnchorView: View? = null,
    ): Flow<NetworkResponse<Unit, FableError>?> = flow {
        // The first value a collector sees is null, emitted before the request starts. The flow is
        // cold, so nothing runs until it is collected.
        emit(null)
        // No try/catch here, so an exception from the repository ends the flow with that exception
        // instead of emitting a response.
        val response: NetworkResponse<Unit, FableError> = withContext(Dispatchers.IO) {
            repository.removeBookFromLibrary(getCurrentUserId(), bookId)
        }

        if (response is NetworkResponse.Success) {
            withContext(Dispatchers.IO) {
                // The book is removed from the local library only after the server succeeds.
                bookListDatabase.removeBookFromLibrary(bookId)
            }
            // Success is reported as an analytics action, with the media type converted by the
            // analytics helper.
            dispatch(FableAction.AnalyticsAction.BookListAction(BookListEvent.LibraryMediaRemoved(
                bookId = bookId,
                mediaType = FableAnalytics.ExploreStoreAnalytics.transformBookTypeToProperty(mediaType),
            )))
        } else {
            // Any non-Success response shows the error snackbar, and the response is still emitted
            // below.
            dispatch(FableAction.UI.ShowSnackbar(
                errorMessageAnchorView ?: errorMessageAnchor,
                message = R.string.error_removing_book_from_list,
            ))
        }
        // Collectors always receive the final response, Success or not, as the last value.
        emit(response)
    }

    // Every list write in this class goes through this upsert, so a second write for the same list
    // replaces the first.
    suspend fun updateListInDb(list: UserBookListV2) {
        bookListDatabase.upsertBookList(list)
    }

    // Holds the accumulated entries and the link to the next page; a null nextUrl means no further
    // page is requested.
    data class BookWrapperResponse(
        val books: List<BookWrapperWithReview>,
        val nextUrl: String?,
    )
}
