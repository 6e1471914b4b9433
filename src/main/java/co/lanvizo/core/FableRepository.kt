/*
 * Wraps the app's remote API so callers get plain suspend functions. Each method fetches the API
 * object through getApi(), passes the current jwtToken, builds any request body, and returns the
 * NetworkResponse, which holds either a body or a FableError. Most methods are one-call
 * pass-throughs. The annotation and highlight sync methods differ: they run the request on
 * Dispatchers.IO, turn the outcome into a success or failure FableResult, dispatch it to the redux
 * store, and record reader analytics. downloadUrl is the only blocking call, running an OkHttp
 * request directly.
 */
package co.lanvizo.core

import co.lanvizo.client.FableApi
import co.lanvizo.common.Common
import co.lanvizo.core.network.FableError
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.core.network.exception
import co.lanvizo.core.network.fableErrorMessage
import co.lanvizo.data.ActionCheckRequest
import co.lanvizo.data.ActivitySuggestionRequest
import co.lanvizo.data.AppConfig
import co.lanvizo.data.Book
import co.lanvizo.data.BookDownloadRequest
import co.lanvizo.data.BookDownloadResponse
import co.lanvizo.data.BookListPayload
import co.lanvizo.data.BookPosition
import co.lanvizo.data.BookPositionPostBody
import co.lanvizo.data.BookSeries
import co.lanvizo.data.BooksResponseWrapper
import co.lanvizo.data.Chapter
import co.lanvizo.data.Club
import co.lanvizo.data.ClubFilters
import co.lanvizo.data.ClubListing
import co.lanvizo.data.ClubSuggestions
import co.lanvizo.data.CreditBalanceResponse
import co.lanvizo.data.CursorPayload
import co.lanvizo.data.DiscussionPrompt
import co.lanvizo.data.EomWrapAssets
import co.lanvizo.data.FolioBook
import co.lanvizo.data.GroupedHighlight
import co.lanvizo.data.Highlight
import co.lanvizo.data.LicensePatchRequest
import co.lanvizo.data.LicensePatchResponse
import co.lanvizo.data.LicenseRequest
import co.lanvizo.data.LicenseResponse
import co.lanvizo.data.Licenses
import co.lanvizo.data.OwnedBook
import co.lanvizo.data.PaginatedPayload
import co.lanvizo.data.PurchaseFreeBook
import co.lanvizo.data.SeriesBookWrapper
import co.lanvizo.data.SmsMessageRequest
import co.lanvizo.data.Subscription
import co.lanvizo.data.SuggestionType
import co.lanvizo.data.UnsyncedAnnotation
import co.lanvizo.data.annotations.AnnotationResponse
import co.lanvizo.data.annotations.ParticipantResponse
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableLegacyReaderAction
import co.lanvizo.redux.FableResult
import co.lanvizo.redux.ReaderAnalyticsHelper

import com.google.firebase.perf.network.FirebasePerfOkHttpClient

import java.io.IOException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.ResponseBody

import timber.log.Timber

/**
 * The class and several of its methods are open, so they can be overridden. Each request reads the
 * token and the API object again at call time.
 */
open class FableRepository(private var apiInstance: FableApiInstance) {

    /**
     * This is a getter, not a stored value, so every access reads apiInstance.jwtToken anew. A
     * token changed on the instance is therefore used by the next request without rebuilding the
     * repository.
     */
    private val jwtToken
        get() = apiInstance.jwtToken

    /**
     * This is suspending because apiInstance.get() is suspending. Every method awaits it per
     * request instead of keeping a cached API object.
     */
    private suspend fun getApi() = apiInstance.get()

    suspend fun actionCheck(verb: String, uri: String) =
        getApi().checkAction(jwtToken, ActionCheckRequest(verb, uri))

    open suspend fun getClubSuggestionsForBook(bookId: String): NetworkResponse<ClubSuggestions, FableError> =
        getApi().getClubSuggestionsForBook(jwtToken, bookId)

    /**
     * An archived request asks for a single page, using FableApi's page size and start offset. A
     * non-archived request passes neither, so the API's own defaults for limit and offset apply.
     */
    suspend fun getFolios(archive: Boolean = false) =
        if (archive) getApi().getFolios(
            jwtToken,
            archive = true,
            limit = FableApi.TEMP_ARCHIVED_FOLIOS_PAGE_SIZE,
            offset = FableApi.PAGINATION_START
        ) else getApi().getFolios(
            jwtToken,
            archive = false
        )

    suspend fun getAblyToken(): NetworkResponse<ResponseBody, FableError> =
        getApi().getAblyToken(jwtToken)

    suspend fun getLicenses(): NetworkResponse<Licenses, FableError> =
        getApi().getLicenses(jwtToken)

    suspend fun getAppConfig(): NetworkResponse<AppConfig, FableError> =
        getApi().getAppConfig(jwtToken)

    /**
     * The device id travels in a BookDownloadRequest body, while the book id is a separate
     * argument.
     */
    suspend fun requestBookDownload(bookId: String, deviceId: String): NetworkResponse<BookDownloadResponse, FableError> =
        getApi().requestBookDownload(jwtToken, bookId, BookDownloadRequest(deviceId))

    /**
     * This call blocks the calling thread and throws IOException on network failure, so it must
     * not run on the main thread. FirebasePerfOkHttpClient.execute runs the call while recording
     * performance metrics. The caller's client supplies timeouts and interceptors, and the
     * returned OkHttp Response must be closed by the caller.
     */
    @Throws(IOException::class)
    fun downloadUrl(url: String, client: OkHttpClient) =
        FirebasePerfOkHttpClient.execute(
            client.newCall(
                Request.Builder()
                    .url(url)
                    .build()
            )
        )

    /**
     * All three patch fields are nullable and passed through unchanged. Note that
     * LicensePatchRequest takes them in the order name, model, active, which differs from this
     * method's parameter order.
     */
    suspend fun patchLicense(
        deviceId: String,
        isActive: Boolean?,
        deviceName: String?,
        deviceModel: String?
    ): NetworkResponse<LicensePatchResponse, FableError> =
        getApi().patchLicense(jwtToken, deviceId, LicensePatchRequest(deviceName, deviceModel, isActive))

    suspend fun requestLicense(deviceId: String, deviceName: String): NetworkResponse<LicenseResponse, FableError> =
        getApi().requestLicense(
            jwtToken, LicenseRequest(deviceId, deviceName)
        )

    suspend fun getFolioBooks(id: String): NetworkResponse<List<FolioBook>, FableError> =
        getApi().getFolioBooks(jwtToken, id)

    /**
     * clubBookId is optional and passed by name. With the null default, the chapters are fetched
     * without any club context.
     */
    open suspend fun getBookChapters(bookId: String, clubBookId: String? = null): NetworkResponse<List<Chapter>, FableError> =
        getApi().getBookChapters(jwtToken, bookId, clubBookId = clubBookId)

    /**
     * Only the book's id is sent; the rest of the OwnedBook is ignored.
     */
    suspend fun removeOwnedBook(book: OwnedBook): NetworkResponse<Unit, FableError> =
        getApi().removeOwnedBook(
            jwtToken, book.id
        )

    suspend fun getRecentlyReviewedBooks(): NetworkResponse<BooksResponseWrapper, FableError> =
        getApi().getRecentlyReviewedBooks(jwtToken)

    suspend fun downloadFeaturedBookLists(): NetworkResponse<List<BookListPayload>, FableError> =
        getApi().getFeaturedBookLists(jwtToken)

    /**
     * This uses the same endpoint family as the featured book lists, with the fixed type "watch"
     * selecting watch lists.
     */
    suspend fun downloadFeaturedWatchLists(): NetworkResponse<List<BookListPayload>, FableError> =
        getApi().getFeaturedBookListsByType(jwtToken, "watch")

    suspend fun downloadFeaturedBookList(listId: String): NetworkResponse<BookListPayload, FableError> =
        getApi().getFeaturedBookList(jwtToken, listId)

    suspend fun getForYouBookList(): NetworkResponse<List<Book>, FableError> =
        getApi().getForYouBookList(jwtToken)

    /**
     * An empty filter set becomes null, so no filter parameter is sent. Otherwise the filters'
     * apiName values are joined with commas; for example, two filters with apiNames x and y give
     * "x,y".
     */
    suspend fun searchBooks(query: String, searchSet: FableAction.SearchAction.SearchSet, offset: Int) =
        getApi().searchBooks(
            jwtToken,
            query,
            filters = searchSet.bookFilters.takeIf { it.isNotEmpty() }?.joinToString(",") { it.apiName },
            offset = offset
        )

    suspend fun searchBookSeries(query: String, offset: Int) =
        getApi().searchBookSeries(jwtToken, query, offset = offset)

    suspend fun getBookSeries(seriesId: String): NetworkResponse<BookSeries, FableError> =
        getApi().getBookSeries(jwtToken, seriesId)

    /**
     * includeSeason0 is forwarded as given, which lets the caller choose whether a series' season
     * 0 entries are included.
     */
    suspend fun getSeriesBooks(
        seriesId: String,
        includeSeason0: Boolean
    ): NetworkResponse<PaginatedPayload<SeriesBookWrapper>, FableError> =
        getApi().getSeriesBooks(jwtToken, seriesId, includeSeason0)

    suspend fun getUserHighlights(userId: String): NetworkResponse<List<Highlight>, FableError> =
        getApi().getUserHighlights(jwtToken, userId)

    suspend fun getBookPositions(userId: String, bookId: String): NetworkResponse<List<BookPosition>, FableError> =
        getApi().getBookPositions(jwtToken, userId, bookId)

    /**
     * This maps the camelCase arguments onto the snake_case fields of BookPositionPostBody.
     * currentCfi defaults to null when the caller has no CFI location.
     */
    suspend fun saveBookPosition(
        userId: String,
        bookId: String,
        deviceId: String,
        resourceIndex: Int,
        resourceProgress: Float,
        bookProgress: Float,
        currentCfi: String? = null
    ): NetworkResponse<BookPosition, FableError> =
        getApi().createBookPosition(
            jwtToken,
            userId,
            bookId,
            deviceId,
            BookPositionPostBody(
                current_resource = resourceIndex,
                resource_completion = resourceProgress,
                book_completion = bookProgress,
                current_cfi = currentCfi
            )
        )

    /**
     * Returns the raw response. The UnsyncedReaderHighlight overload further down builds on this
     * method and adds dispatching.
     */
    suspend fun createHighlight(highlight: Highlight) =
        getApi().createHighlight(
            jwtToken,
            highlight
        )

    /**
     * This is private and used only by updateHighlight and deleteHighlight, which both send the
     * full highlight with its id.
     */
    private suspend fun patchHighlight(highlight: Highlight) =
        getApi().patchHighlight(
            jwtToken,
            highlight.id,
            highlight
        )

    fun updateAnnotation(unsyncedAnnotation: UnsyncedAnnotation) {
        val msg = "updateAnnotation is not implemented yet. request: $unsyncedAnnotation"
        TODO(msg)
    }

    /**
     * Only the annotation's id is sent; the response type is inferred from the API.
     */
    suspend fun deleteAnnotation(unsyncedAnnotation: UnsyncedAnnotation) =
        getApi().deleteAnnotation(jwtToken, unsyncedAnnotation.id)

    suspend fun patchClubAccessType(clubId: String, accessType: String): NetworkResponse<Club, FableError> =
        getApi().patchClubAccess(jwtToken, clubId, FableApi.PatchClubAccessRequest(accessType))

    suspend fun getClubGroupedHighlights(clubBookId: String): NetworkResponse<List<GroupedHighlight>, FableError> =
        getApi().getClubGroupedHighlights(jwtToken, clubBookId)

    suspend fun getClubBookDiscussionPrompts(clubBookId: String): NetworkResponse<List<DiscussionPrompt>, FableError> =
        getApi().getClubBookDiscussionPrompts(jwtToken, clubBookId)

    /**
     * The book id is wrapped in a PurchaseFreeBook body.
     */
    suspend fun purchaseFreeBook(bookId: String) =
        getApi().purchaseFreeBook(
            jwtToken, PurchaseFreeBook(bookId)
        )

    /**
     * The "buy_book" notification type goes with book_id; club_id is left at the request's
     * default.
     */
    suspend fun sendBookLinkSms(
        phoneNumber: String, bookId: String
    ) =
        getApi().sendSms(
            jwtToken,
            SmsMessageRequest(
                phone = phoneNumber,
                notification_type = "buy_book",
                book_id = bookId
            )
        )

    /**
     * The "buy_club" notification type goes with club_id; book_id is left at the request's
     * default.
     */
    suspend fun sendBuyClubSms(
        phoneNumber: String, clubId: String
    ) =
        getApi().sendSms(
            jwtToken,
            SmsMessageRequest(
                phone = phoneNumber,
                notification_type = "buy_club",
                club_id = clubId
            )
        )

    /**
     * A null cursor becomes an empty string through orEmpty, so the first page is requested with
     * an empty cursor. pageSize defaults to 20.
     */
    suspend fun getNotifications(cursor: String? = null, pageSize: Int = 20) =
        getApi().getNotifications(
            jwtToken,
            cursor = cursor.orEmpty(),
            pageSize = pageSize
        )

    suspend fun markNotificationRead(notificationId: String) =
        getApi().markNotificationRead(jwtToken, notificationId)

    suspend fun markAllNotificationsRead() =
        getApi().markAllNotificationsRead(jwtToken)

    /**
     * The push token is sent as registration_id and the device id as device_id, inside a
     * FirebaseCloudMessagingSession body.
     */
    suspend fun registerFcmToken(token: String, deviceId: String) =
        getApi().registerFirebaseCloudMessagingToken(
            jwtToken,
            FirebaseCloudMessagingSession(device_id = deviceId, registration_id = token)
        )

    /**
     * The outcome is reported only through dispatch, which defaults to Common.dispatch but can be
     * replaced by the caller. A network failure does not throw here; it becomes a failure result.
     * A null annotation, however, throws before any request is made.
     */
    suspend fun createAnnotation(
        unsyncedAnnotation: UnsyncedAnnotation,
        dispatch: (Any) -> Unit = { Common.dispatch(it) }
    ) {
        // fail fast before switching to the IO dispatcher
        unsyncedAnnotation.annotation!!
        val result = withContext(Dispatchers.IO) {
            getApi().createAnnotation(
                jwtToken,
                unsyncedAnnotation.annotation
            )
        }

        // Only NetworkResponse.Success counts as synced. Every other response variant falls into
        // the failure branch.
        when (result) {
            is NetworkResponse.Success -> dispatch(
                FableAction.AnnotationAction.SyncAnnotationResult(
                    unsyncedAnnotation,
                    FableResult.success(result.body)
                )
            )
            else -> {
                // When the response carries no exception, such as an error returned by the server,
                // a new IllegalStateException is built that includes the response's string form.
                // The server's error message is forwarded separately as the third argument.
                dispatch(
                    FableAction.AnnotationAction.SyncAnnotationResult(
                        unsyncedAnnotation,
                        FableResult.failure(result.exception ?: IllegalStateException("Failed to sync annotation; $result")),
                        result.fableErrorMessage
                    )
                )
            }
        }
    }

    /**
     * The highlight is converted with toHighlight and created on Dispatchers.IO. Any exception
     * thrown by the conversion or the request is logged and replaced with null, and null lands in
     * the else branch as a failure.
     */
    suspend fun createHighlight(unsyncedReaderHighlight: UnsyncedReaderHighlight, bookId: String) {
        val createHighlightResponse = withContext(Dispatchers.IO) {
            try {
                createHighlight(
                    toHighlight(
                        unsyncedReaderHighlight,
                        bookId
                    )
                )
            } catch (e: Exception) {
                Timber.e(e, "exception thrown when creating highlight: $unsyncedReaderHighlight")
                null
            }
        }

        when (createHighlightResponse) {
            is NetworkResponse.Success -> {
                // The server's copy of the highlight, not the local one, is what goes into the
                // success result.
                val highlight = createHighlightResponse.body
                Common.dispatch(
                    FableLegacyReaderAction.Highlights.SyncHighlightResult(
                        unsyncedReaderHighlight,
                        FableResult.success(highlight)
                    )
                )
                // Analytics are recorded only after the success result has been dispatched.
                ReaderAnalyticsHelper.singleton.highlightCreated()
                // Only a response that carries a grouped highlight triggers the extra club update;
                // otherwise nothing more is dispatched.
                highlight.grouped_highlight?.let {
                    Common.dispatch(FableAction.ClubAction.UpdateGroupedHighlight(it))
                }
            }
            else -> {
                // The failure result carries a generic exception. Neither the logged exception nor
                // the server error is passed on.
                Common.dispatch(
                    FableLegacyReaderAction.Highlights.SyncHighlightResult(
                        unsyncedReaderHighlight,
                        FableResult.failure(IllegalStateException("Failed to create highlight"))
                    )
                )
            }
        }
    }

    /**
     * This follows the same flow as highlight creation, except that the converted highlight is
     * sent through patchHighlight using its existing id.
     */
    suspend fun updateHighlight(unsyncedReaderHighlight: UnsyncedReaderHighlight, bookId: String) {
        val updateHighlightResponse = withContext(Dispatchers.IO) {
            try {
                patchHighlight(
                    toHighlight(
                        unsyncedReaderHighlight,
                        bookId
                    )
                )
            } catch (e: Exception) {
                Timber.e(e, "exception thrown when updating highlight: $unsyncedReaderHighlight")
                null
            }
        }

        when (updateHighlightResponse) {
            is NetworkResponse.Success -> {
                Common.dispatch(
                    FableLegacyReaderAction.Highlights.SyncHighlightResult(
                        unsyncedReaderHighlight,
                        FableResult.success(updateHighlightResponse.body)
                    )
                )
                // The highlight's style must be non-null at this point. A null style throws here,
                // after the success result has already been dispatched.
                ReaderAnalyticsHelper.singleton.highlightSetColor(unsyncedReaderHighlight.style!!)
            }
            else -> {
                Common.dispatch(
                    FableLegacyReaderAction.Highlights.SyncHighlightResult(
                        unsyncedReaderHighlight,
                        FableResult.failure(IllegalStateException("Failed to create highlight"))
                    )
                )
            }
        }
    }

    /**
     * Deletion is not a separate call: the converted highlight is copied with deleted set to true
     * and sent through patchHighlight.
     */
    suspend fun deleteHighlight(unsyncedReaderHighlight: UnsyncedReaderHighlight, bookId: String) {
        val deleteHighlightResponse = withContext(Dispatchers.IO) {
            try {
                patchHighlight(
                    toHighlight(unsyncedReaderHighlight, bookId).copy(deleted = true)
                )
            } catch (e: Exception) {
                Timber.e(e, "exception thrown when updating highlight: $unsyncedReaderHighlight")
                null
            }
        }

        when (deleteHighlightResponse) {
            is NetworkResponse.Success -> {
                Common.dispatch(
                    FableLegacyReaderAction.Highlights.SyncHighlightResult(
                        unsyncedReaderHighlight,
                        FableResult.success(deleteHighlightResponse.body)
                    )
                )
                // After a successful delete, the full highlight list is requested again through
                // FableAction.Highlights.Get, so the store reloads it from the server.
                Common.dispatch(FableAction.Highlights.Get)
                ReaderAnalyticsHelper.singleton.highlightDeleted()
            }
            else -> {
                Common.dispatch(
                    FableLegacyReaderAction.Highlights.SyncHighlightResult(
                        unsyncedReaderHighlight,
                        FableResult.failure(IllegalStateException("Failed to create highlight"))
                    )
                )
            }
        }
    }

    /**
     * Same cursor rules as getNotifications: a null cursor is sent as an empty string, and
     * pageSize defaults to 20.
     */
    open suspend fun getTimeline(cursor: String? = null, pageSize: Int = 20) =
        getApi().getTimeline(
            jwtToken,
            cursor = cursor.orEmpty(),
            pageSize = pageSize
        )

    /**
     * This is cursor-paged by user, with the same empty-cursor first page and a default size of
     * 20.
     */
    open suspend fun getUserActivity(userId: String, cursor: String? = null, pageSize: Int = 20) =
        getApi().getUserActivity(
            jwtToken,
            userId,
            cursor = cursor.orEmpty(),
            pageSize = pageSize
        )

    /**
     * Unlike the timeline, likes are paged by a numeric offset rather than a cursor.
     */
    suspend fun getUserLikes(userId: String, offset: Int) =
        getApi().getUserLikes(jwtToken, userId, offset = offset)

    /**
     * The request body is built from the suggestion type by ActivitySuggestionRequest.build.
     */
    suspend fun postActivitySuggestion(activityId: String, type: SuggestionType) =
        getApi().postActivitySuggestion(
            jwtToken,
            activityId,
            ActivitySuggestionRequest.build(type)
        )

    suspend fun postSurveyAnswer(userId: String, answer: FableApi.SurveyAnswer) =
        getApi().postFteSurveyAnswers(
            jwtToken,
            userId,
            answer
        )

    /**
     * A null filters argument sends no ordering, genres, type or language. Empty genre or language
     * lists are also turned into null, so those parameters are omitted.
     */
    suspend fun getPublicClubs(
        cursor: String? = null,
        pageSize: Int = 20,
        filters: ClubFilters? = null
    ): NetworkResponse<CursorPayload<ClubListing>, FableError> =
        getApi().getPublicClubs(
            jwtToken,
            cursor = cursor.orEmpty(),
            pageSize = pageSize,
            ordering = filters?.sort?.ordering?.apiValue,
            genreIds = filters?.genres?.getEnabledGenreIdList()?.takeIf { it.isNotEmpty() },
            type = when {
                // Books take precedence over TV shows. If both filters are enabled, the type sent
                // is Book.Type.BOOK's text; if neither is, the type is null.
                filters?.books?.enabled == true -> Book.Type.BOOK.text
                filters?.tvShows?.enabled == true -> Book.Type.TV_SHOW.text
                else -> null
            },
            language = filters?.language?.getEnabledLanguageNameList()?.takeIf { it.isNotEmpty() },
        )

    /**
     * This pages by cursor like getPublicClubs, but searches by the query text and applies no
     * filters.
     */
    suspend fun searchPublicClubs(
        cursor: String? = null,
        pageSize: Int = 20,
        query: String
    ): NetworkResponse<CursorPayload<ClubListing>, FableError> =
        getApi().searchPublicClubs(
            jwtToken,
            cursor = cursor.orEmpty(),
            pageSize = pageSize,
            query = query
        )

    suspend fun getSubscriptions(): NetworkResponse<List<Subscription>, FableError> =
        getApi().getSubscriptions(jwtToken)

    suspend fun getCreditBalance(): NetworkResponse<CreditBalanceResponse, FableError> =
        getApi().getCreditBalance(jwtToken)

    suspend fun getAnnotations(bookId: String, clubBookId: String): NetworkResponse<List<AnnotationResponse>, FableError> =
        getApi().getAnnotations(jwtToken, bookId, clubBookId)

    /**
     * There are two overloads: this one takes a list of annotation ids, and the next takes a url
     * string. Both return the same paginated participants payload.
     */
    suspend fun getAnnotationParticipants(annotationIds: List<String>): NetworkResponse<PaginatedPayload<ParticipantResponse>, FableError> =
        getApi().getParticipants(jwtToken, annotationIds)

    suspend fun getAnnotationParticipants(url: String): NetworkResponse<PaginatedPayload<ParticipantResponse>, FableError> =
        getApi().getParticipants(jwtToken, url)

    /**
     * This overload takes a bare id and declares an AnnotationResponse result, while the
     * UnsyncedAnnotation overload above uses the same API call.
     */
    suspend fun deleteAnnotation(id: String): NetworkResponse<AnnotationResponse, FableError> =
        getApi().deleteAnnotation(jwtToken, id)

    /**
     * The timezone string is forwarded unchanged to the API.
     */
    suspend fun getMonthlyWrapAssets(timezone: String): NetworkResponse<EomWrapAssets, FableError> =
        getApi().getMonthlyWrapAssets(jwtToken, timezone)

    suspend fun getEmojis(): NetworkResponse<PaginatedPayload<EmojiItem>, FableError> =
        getApi().getEmojis(jwtToken)
}
