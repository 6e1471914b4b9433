/*
 * Runs the app's server and local-storage work and reports each outcome by passing actions to
 * dispatch instead of returning them. Most methods switch to Dispatchers.IO, wrap any thrown
 * exception as NetworkResponse.UnknownError, then branch on Success versus any other response to
 * dispatch a result, snackbar, toast, dialog or navigation. A few plain methods launch in
 * viewModelScope instead of suspending. Shared state is the injected repositories, the dispatch
 * function and the one-shot databaseFixNeeded flag. Some flows rely on order: a license is
 * requested and then enabled, reviews are paged one page at a time, and logout clears each store
 * in turn.
 */
package co.lanvizo.fable.ui.main

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import android.os.Parcelable
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.preference.PreferenceManager
import co.lanvizo.analytics.FableAnalytics
import co.lanvizo.client.FableApi
import co.lanvizo.common.Common
import co.lanvizo.common.generateTagMap
import co.lanvizo.core.AppReviewManager
import co.lanvizo.core.BookRepository
import co.lanvizo.core.ClubEntry
import co.lanvizo.core.ClubOpenedAction
import co.lanvizo.core.ClubRepository
import co.lanvizo.core.DatabaseAnnotationRepository
import co.lanvizo.core.DatabaseBookRepository
import co.lanvizo.core.DatabaseCommonRepository
import co.lanvizo.core.DatabaseDataRepository
import co.lanvizo.core.DatabaseOwnedBookRepository
import co.lanvizo.core.DatabaseSocialConnectionRepository
import co.lanvizo.core.DatabaseUserPostRepository
import co.lanvizo.core.EmojiItem
import co.lanvizo.core.FableRepository
import co.lanvizo.core.FeatureFlag
import co.lanvizo.core.FeatureManager
import co.lanvizo.core.GenreRepository
import co.lanvizo.core.GoodReadsImportRepository
import co.lanvizo.core.GroupChatSyncModule
import co.lanvizo.core.PostRepository
import co.lanvizo.core.ReviewRepository
import co.lanvizo.core.SyncType
import co.lanvizo.core.UnsyncedReaderHighlight
import co.lanvizo.core.UserRepository
import co.lanvizo.core.database.DatabaseReviewRepository
import co.lanvizo.core.di.FableGraph
import co.lanvizo.core.getCurrentUser
import co.lanvizo.core.network.FableError
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.core.network.NetworkResponse.ApiError
import co.lanvizo.core.network.NetworkResponse.Success
import co.lanvizo.core.network.NetworkResponse.UnknownError
import co.lanvizo.core.network.exception
import co.lanvizo.core.network.getException
import co.lanvizo.core.network.getFableErrorMessage
import co.lanvizo.core.network.getHttpCode
import co.lanvizo.core.network.getHttpCodeTag
import co.lanvizo.core.network.httpCode
import co.lanvizo.core.network.httpCodeTag
import co.lanvizo.core.reader.redux.FableReaderAction
import co.lanvizo.core.reader.redux.FableReaderRedux
import co.lanvizo.core.toHighlight
import co.lanvizo.data.ActionCheckResponse
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.AppConfig
import co.lanvizo.data.Book
import co.lanvizo.data.BookSeries
import co.lanvizo.data.Club
import co.lanvizo.data.ClubMember
import co.lanvizo.data.ClubPrefs
import co.lanvizo.data.CreateClubInviteResponse
import co.lanvizo.data.FableDataStore
import co.lanvizo.data.Folio
import co.lanvizo.data.Highlight
import co.lanvizo.data.OwnedBook
import co.lanvizo.data.PostSubscribeAction
import co.lanvizo.data.ReadingClubEvent
import co.lanvizo.data.ReadingGoal
import co.lanvizo.data.SocialConnection
import co.lanvizo.data.SuggestionType
import co.lanvizo.data.UnsyncedAnnotation
import co.lanvizo.data.User
import co.lanvizo.data.UserActivity
import co.lanvizo.data.UserPreferences
import co.lanvizo.data.annotations.AnnotationResponse
import co.lanvizo.data.isSubscribed
import co.lanvizo.data.toBookList
import co.lanvizo.data.toUser
import co.lanvizo.data.updatedWith
import co.lanvizo.fable.DatabaseFixCursorSize
import co.lanvizo.fable.R
import co.lanvizo.fable.ui.main.book.BookModule
import co.lanvizo.fable.ui.main.club.ClubModule
import co.lanvizo.fable.ui.main.util.getCurrentUser
import co.lanvizo.fablereader.ui.reader2.ReaderReduxUtils
import co.lanvizo.redux.ClubData
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableAction.AnalyticsAction
import co.lanvizo.redux.FableAction.AnalyticsAction.SocialNetworkAction
import co.lanvizo.redux.FableAction.ClubAction
import co.lanvizo.redux.FableAction.ClubInviteAction
import co.lanvizo.redux.FableAction.ClubsAction
import co.lanvizo.redux.FableAction.UI
import co.lanvizo.redux.FableAction.UI.ShowSnackbar
import co.lanvizo.redux.FableAction.UserAction
import co.lanvizo.redux.FableLegacyReaderAction
import co.lanvizo.redux.FableNavigation
import co.lanvizo.redux.FableResult
import co.lanvizo.textresource.TextResource
import co.lanvizo.utils.DateUtils
import co.lanvizo.utils.DeviceProvider
import co.lanvizo.utils.FableLog
import co.lanvizo.utils.doesNotContain
import co.lanvizo.utils.isNotNullOrEmpty
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.firebase.auth.FirebaseAuth
import com.revenuecat.purchases.Purchases
import java.io.File
import java.io.IOException
import java.time.Instant
import java.util.TimeZone
import kotlin.jvm.internal.Ref
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Dispatchers.IO
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import okhttp3.internal.toImmutableList
import okio.Buffer
import okio.ForwardingSource
import timber.log.Timber


/**
 * Each constructor parameter defaults to an object from FableGraph, so the model can be built with
 * no arguments or with any dependency replaced. dispatch receives every action, toast, snackbar
 * and navigation event the methods produce.
 */
class MainModel(
    private val bookModule: BookModule = BookModule(),
    private val clubModule: ClubModule = ClubModule(),
    private val deviceProvider: DeviceProvider = FableGraph.app.deviceProvider,
    internal val dispatch: (Any) -> Unit = FableGraph.app.dispatch,
    private val featureManager: FeatureManager = FableGraph.app.featureManager,
    private val bookRepository: BookRepository = FableGraph.repository.bookRepository,
    private val goodReadsImportRepository: GoodReadsImportRepository = FableGraph.repository.goodReadsImportRepository,
    private val userRepository: UserRepository = FableGraph.repository.userRepository,
    private val postRepository: PostRepository = FableGraph.repository.postRepository,
    internal val groupChatSyncModule: GroupChatSyncModule = GroupChatSyncModule(),
    internal val repository: FableRepository = FableGraph.repository.fableRepository,
    private val databaseDataRepository: DatabaseDataRepository = FableGraph.database.dataRepository,
) : ViewModel() {

    companion object {
        /**
         * Fixed at 500 ms, the same interval waitForSubscription pauses between profile polls.
         */
        const val SUBSCRIPTION_CHECK_DELAY = 500L

        /**
         * Fixed at 10,000 ms, the same bound waitForSubscriptionChange places on the subscription
         * wait.
         */
        const val SUBSCRIPTION_TIMEOUT = 10000L
    }

    /**
     * Public and mutable so the owner of this model can set it; it starts as null.
     */
    var googleSignInClient: GoogleSignInClient? = null

    /**
     * Used to write downloaded books in downloadBook and to wipe stored data in logout.
     */
    private val fableDataStore = FableGraph.data.dataStore
    private val auth = FableGraph.app.firebaseAuth
    private val clubRepository = FableGraph.repository.clubRepository

    private val genreRepository = FableGraph.repository.genreRepository

    internal val reviewRepository = FableGraph.repository.reviewRepository

    private val client = FableGraph.api.client

    private val databaseBookRepository = FableGraph.database.bookRepository
    private val databaseOwnedBookRepository = FableGraph.database.ownedBookRepository
    private val databaseAnnotationRepository = FableGraph.database.annotationRepository
    internal val databaseSocialConnectionRepository = FableGraph.database.socialConnectionRepository
    private val databaseUserPostRepository = FableGraph.database.userPostRepository
    private val databaseCommonRepository = FableGraph.database.commonRepository
    internal val databaseClubRepository = FableGraph.database.clubRepository
    internal val databaseSeriesRepository = FableGraph.database.seriesRepository
    private val databaseReviewRepository = FableGraph.database.reviewRepository

    /**
     * Holds the cached current user that getUserId reads; logout removes its currentUser entry.
     */
    private val sharedPreferences = FableGraph.data.sharedPreferences

    /**
     * Starts true and is cleared after DatabaseFixCursorSize runs in massageDatabase, so that fix
     * runs at most once per MainModel instance.
     */
    private var databaseFixNeeded = true

    /**
     * Asks the server whether the user may perform verb on uri and dispatches an
     * ActionCheckResult. The book, club, origin, the three attempt flags and postJoinAction are
     * copied into the result unchanged.
     */
    suspend fun actionCheck(
        verb: String, uri: String, book: Book? = null, club: Club? = null,
        origin: AnalyticsOrigin? = null, attemptToJoin: Boolean = false, spectatorChatAttempt: Boolean = false,
        attemptInvite: Boolean = false, postJoinAction: ClubOpenedAction? = null
    ) {
        // Any exception from the request becomes null, which skips both dispatches and reaches
        // only the final log.
        val response = withContext(Dispatchers.IO) {
            try {
                repository.actionCheck(verb, uri)
            } catch (ignored: Exception) {
                null
            }
        }

        // Only HTTP 204 counts as allowed, and the result then carries no parsed body.
        if (response?.code() == 204) {
            dispatch(
                FableAction.UserAction.ActionCheckResult(
                    true,
                    uri,
                    null,
                    book,
                    club,
                    origin,
                    attemptToJoin,
                    spectatorChatAttempt,
                    attemptInvite,
                    postJoinAction
                )
            )
        } else {
            // A refusal is expected as a JSON error body. With no response or no error body this
            // block is skipped.
            response?.errorBody()?.string()?.let {
                try {
                    val result = Json.decodeFromString(ActionCheckResponse.serializer(), it)
                    dispatch(
                        FableAction.UserAction.ActionCheckResult(
                            false,
                            uri,
                            result,
                            book,
                            club,
                            origin,
                            attemptToJoin,
                            spectatorChatAttempt,
                            attemptInvite,
                            postJoinAction
                        )
                    )
                    // Returning here skips the generic error log below, which is kept for
                    // responses that could not be handled.
                    return
                } catch (e: Exception) {
                    FableLog.e(
                        "Action check API failure", e, "action-check-api-failure",
                        "verb: $verb uri: $uri club: $club $origin $attemptToJoin $spectatorChatAttempt $attemptInvite $book $postJoinAction"
                    )
                }
            }

            // Reached for a null response, a non-204 response without an error body, or an error
            // body that failed to parse; no ActionCheckResult is dispatched in these cases.
            Timber.e("Error getting response from action check API: $response")
        }
    }

    /**
     * Downloads the book file from url with the shared HTTP client, saves it through
     * fableDataStore while reporting progress, and returns whether it was saved. It also
     * dispatches DownloadBookLicenseResult once the write is attempted, and BookDownloadComplete
     * at the end as long as the coroutine is still active.
     */
    suspend fun downloadBook(
        bookId: String,
        url: String,
        license: String,
        previousClubData: ClubData?,
        clubData: ClubData?
    ): Boolean {
        return withContext(Dispatchers.IO) {
            var downloadSuccess = false
            // try to get a JWT for this request
            Common.updateToken()
            // Only IOException is turned into a null response here. A null or unsuccessful
            // response ends with downloadSuccess still false.
            val bookDownloadResponse = try {
                repository.downloadUrl(url, client)
            } catch (e: IOException) {
                null
            }

            if (bookDownloadResponse != null && bookDownloadResponse.isSuccessful) {
                // use closes the response whatever the block returns. The block yields true or
                // false from the save attempt, or null when there is no body to read.
                val written = bookDownloadResponse.use {
                    val body = it.body
                    // OkHttp reports -1 for an unknown length, and the body may be missing, so
                    // this can be null or not positive; progress is then never dispatched.
                    val totalSizeOfBook = body?.contentLength()
                    val source = it.body?.source() ?: return@use null
                    // Reports download progress while the book is being written
                    val sourceWithProgress = object : ForwardingSource(source) {
                        // Running total across read calls, used as the numerator of the progress
                        // fraction.
                        var totalBytesRead = 0L

                        override fun read(sink: Buffer, byteCount: Long): Long {
                            val bytesRead = super.read(sink, byteCount)
                            // A read of -1 marks the end of the stream and must not reduce the
                            // total.
                            if (bytesRead != -1L) {
                                totalBytesRead += bytesRead
                            }
                            // Progress is the fraction read so far: with 2,500,000 of 10,000,000
                            // bytes read it dispatches 0.25. isActive is the state of the
                            // withContext scope, so a cancelled download stops reporting.
                            if (isActive && totalSizeOfBook != null && totalSizeOfBook > 0) {
                                dispatch(
                                    FableAction.DownloadLicense.DownloadLicenseProgress(
                                        totalBytesRead.toFloat() / totalSizeOfBook
                                    )
                                )
                            }
                            return bytesRead
                        }
                    }
                    // A cancelled coroutine skips the save and the result action, and the download
                    // counts as unsuccessful.
                    if (!isActive) {
                        return@use false
                    }
                    // The checksum comes from the first x-goog-hash value that starts with md5,
                    // with the md5= prefix removed, and is passed to saveBook.
                    val md5Checksum = it.headers.toMultimap()["x-goog-hash"]
                        ?.firstOrNull { header ->
                            header.startsWith("md5")
                        }
                        ?.removePrefix("md5=")
                    var writeError: Exception? = null
                    val saved = try {
                        // The non-null assertion runs inside the try, so a response with no md5
                        // hash value ends in the catch like any write error, with saved false.
                        fableDataStore.saveBook(bookId, sourceWithProgress, md5Checksum!!)
                    } catch (e: Exception) {
                        writeError = e
                        false
                    }
                    // The license string is the success value, so DownloadBookLicenseResult
                    // carries the license together with the book id.
                    val result = if (saved) {
                        FableResult.success(license)
                    } else {
                        FableResult.failure(writeError)
                    }
                    dispatch(
                        FableAction.DownloadLicense.DownloadBookLicenseResult(
                            bookId,
                            result
                        )
                    )
                    saved
                }
                // A null from use means no body was read, and the flag then stays false.
                if (written != null) {
                    downloadSuccess = written
                }
            } else {
                // An unsuccessful response is closed here because use is not reached on this path.
                bookDownloadResponse?.close()
            }
            // BookDownloadComplete is sent after success and failure alike and carries both club
            // data values, but it is skipped once the coroutine has been cancelled.
            if (isActive) {
                dispatch(
                    FableAction.BookAction.BookDownloadComplete(
                        downloadSuccess,
                        bookId,
                        license,
                        previousClubData,
                        clubData
                    )
                )
            }
            return@withContext downloadSuccess
        }
    }

    /**
     * Marks this device's license active on the server, sending the device id, the device name and
     * Build.MODEL. It returns true only when the request succeeds and the returned license says
     * active.
     */
    private suspend fun enableLicense(): Boolean {
        val response = withContext(Dispatchers.IO) {
            try {
                repository.patchLicense(
                    deviceProvider.getDeviceId(),
                    true,
                    deviceProvider.getDeviceName(),
                    Build.MODEL
                )
            } catch (e: Exception) {
                NetworkResponse.UnknownError(e)
            }
        }
        return response is NetworkResponse.Success && response.body.active
    }

    /**
     * Requests a license for this device, activates it through enableLicense, dispatches a
     * DownloadLicenseResult and returns the base64 key, or null on any failure.
     */
    suspend fun downloadLicense(): String? {
        val response = withContext(Dispatchers.IO) {
            try {
                repository.requestLicense(
                    deviceProvider.getDeviceId(),
                    deviceProvider.getDeviceName(),
                )
            } catch (e: Exception) {
                NetworkResponse.UnknownError(e)
            }
        }

        // The && short-circuits, so enableLicense is called only after a successful request. A
        // successful request followed by a failed activation falls to the last branch, which has
        // its own message.
        val result = if (response is NetworkResponse.Success && enableLicense()) {
            val keyBase64 = response.body.response?.key_base64
            FableAction.DownloadLicense.DownloadLicenseResult(FableResult.success(keyBase64!!))
        } else if (response !is NetworkResponse.Success) {
            FableAction.DownloadLicense.DownloadLicenseResult(
                FableResult.failure(IllegalStateException("License response was not successful; $response"))
            )
        } else {
            FableAction.DownloadLicense.DownloadLicenseResult(
                FableResult.failure(IllegalStateException("Failed to patch license"))
            )
        }
        dispatch(result)

        // The returned key is the same value placed in the dispatched result, so the caller and
        // the store see one outcome.
        return if (result.base64Encoded.isSuccess) result.base64Encoded.getOrThrow() else null
    }

    /**
     * Fetches the user's licenses and dispatches either the downloaded list or a bare GetFailed
     * with no error detail.
     */
    suspend fun getLicenses() {
        val response = withContext(Dispatchers.IO) {
            try {
                repository.getLicenses()
            } catch (e: Exception) {
                NetworkResponse.UnknownError(e)
            }
        }

        if (response is NetworkResponse.Success) {
            dispatch(FableAction.LicensesAction.DownloadedLicenses(response.body))
        } else {
            dispatch(FableAction.LicensesAction.GetFailed)
        }
    }

    /**
     * Keys folios by id and drops any folio whose id is null. When two folios share an id, toMap
     * keeps the later one.
     */
    private fun List<Folio>.toFolioMap(): Map<String, Folio> {
        return this.mapNotNull {
            it.id?.let { id -> id to it }
        }.toMap()
    }

    /**
     * Dispatches the book on success and a failure toast otherwise. The repository call runs on
     * the caller's dispatcher and is not wrapped in a try here.
     */
    suspend fun getBook(bookId: String) {
        val response = bookRepository.getBook(bookId)

        if (response is NetworkResponse.Success) {
            dispatch(FableAction.BookAction.GetBookResult(response.body.response))
        } else {
            dispatch(FableAction.UI.ShowToast(messageRes = R.string.failed_to_get_book))
        }
    }

    /**
     * Loads a series through Common.fableRepository and then its books. A thrown exception and a
     * failed response both end after logging, without dispatching anything.
     */
    suspend fun getBookSeries(seriesId: String) {
        val response = try {
            Common.fableRepository.getBookSeries(seriesId)
        } catch (e: Exception) {
            Timber.e(e, "Failed to get series $seriesId")
            null
        }
        val series = if (response is NetworkResponse.Success) {
            response.body
        } else {
            Timber.e("Failed to get series $seriesId: $response")
            return
        }
        getBooksForSeries(series)

    }

    /**
     * Requests the series books, converts each one to a Book carrying the series title and
     * networks, then dispatches them together with the series. Failures are only logged.
     */
    private suspend fun getBooksForSeries(series: BookSeries) {
        val response = try {
            repository.getSeriesBooks(series.id, true)
        } catch (e: Exception) {
            NetworkResponse.UnknownError(e)
        }
        if (response is NetworkResponse.Success) {
            val books = response.body.results
                .map { it.book.toBook(series.title, series.networks) }
            withContext(Dispatchers.IO) {
                dispatch(FableAction.BookAction.GetBooksForSeriesResult(series, books))
            }
        } else {
            Timber.e("Failed to get series books for $series: $response")
        }
    }

    /**
     * Dispatches club suggestions for bookId on success. Failures are logged, and nothing reaches
     * the store.
     */
    suspend fun getClubSuggestionsForBook(bookId: String) {
        val response = withContext(Dispatchers.IO) {
            try {
                repository.getClubSuggestionsForBook(bookId)
            } catch (e: Exception) {
                Timber.e(e, "Failed to get club suggestions for book $bookId")
                NetworkResponse.UnknownError(e)
            }
        }
        if (response is NetworkResponse.Success) {
            dispatch(FableAction.BookAction.GetClubSuggestionsResult(bookId, response.body.results))
        } else {
            Timber.e("Failed to get club suggestions for book $bookId, $response")
        }
    }

// Folio book and profile picture requests run their network calls on the IO dispatcher
// and then dispatch the results.
    suspend fun getFolioBooks(id: String) {
        val response = withContext(Dispatchers.IO) {
            try {
                repository.getFolioBooks(id)
            } catch (e: Exception) {
                NetworkResponse.UnknownError(e)
            }
        }
        // The folio id is included in both outcomes, next to the books or the failure.
        val action =
            if (response is NetworkResponse.Success) {
                FableAction.FolioAction.BooksAction.FolioBooksGetResult(id, FableResult.success(response.body))
            } else {
                FableAction.FolioAction.BooksAction.FolioBooksGetResult(
                    id,
                    FableResult.failure(IllegalStateException("Failed to get folio books; $response"))
                )
            }
        dispatch(action)
    }

    /**
     * With no uri it only patches the profile. Otherwise it uploads the image first and patches
     * the profile only if the upload succeeded.
     */
    suspend fun editProfileImageAndThenProfileInformation(user: User, uri: Uri?) {
        // Local helper for the upload failure path: it shows the failure snackbar and hides the
        // profile spinner, because editProfile, which normally hides the spinner, is not reached
        // on this path.
        fun showFailure() {
            dispatch(FableAction.UI.ShowSnackbar(message = co.lanvizo.redux.R.string.profile_update_failed))
            dispatch(FableAction.UI.ShowProfileSpinner(false))
        }
        if (uri == null) {
            editProfile(user)
            return
        }
        val response = withContext(Dispatchers.IO) {
            try {
                userRepository.postProfileImage(uri)
            } catch (e: Exception) {
                NetworkResponse.UnknownError(e)
            }
        }
        // On success editProfile runs with its defaults, so it shows its own snackbar and hides
        // the spinner.
        if (response is NetworkResponse.Success) {
            editProfile(user)
        } else {
            when (response) {
                is NetworkResponse.ApiError ->
                    FableLog.e(
                        "Error updating profile image",
                        key = "update-profile-picture-failed",
                        value = response.toString()
                    )
                else ->
                    FableLog.e(
                        "Error updating profile image",
                        key = "update-profile-picture-failed",
                        value = response.toString()
                    )
            }
            showFailure()
        }
    }

    /**
     * Uploads a new profile image and sends the outcome both to the caller's dispatchedAction and
     * to the shared dispatch.
     */
    suspend fun editProfileImage(uri: Uri, dispatchedAction: (FableAction) -> Unit) {
        val response = withContext(Dispatchers.IO) {
            try {
                userRepository.postProfileImage(uri)
            } catch (e: Exception) {
                NetworkResponse.UnknownError(e)
            }
        }
        if (response is NetworkResponse.Success) {
            val action = FableAction.UserAction.UpdateProfileImageSuccess(response.body.pic)
            // The same action object goes to the local callback first and then to the store.
            dispatchedAction(action)
            dispatch(action)
        } else {
            FableLog.e(
                "Error updating profile image",
                key = "update-profile-picture-failed",
                value = response.toString()
            )
            dispatch(FableAction.UI.ShowAlertDialog(R.string.update_profile_image_error, true))
        }
        // The spinner is hidden after success and failure alike, again through both channels.
        val spinnerAction = FableAction.UI.ShowProfileSpinner(false)
        dispatchedAction(spinnerAction)
        dispatch(spinnerAction)
    }

    /**
     * Patches the profile and dispatches UpdateMeResult, and also passes that action to
     * dispatchedAction. showSnack controls only the snackbars, not the result.
     */
    suspend fun editProfile(
        user: User,
        showSnack: Boolean = true,
        dispatchedAction: (FableAction) -> Unit = {}
    ) {
        val userMe = withContext(Dispatchers.IO) {
            try {
                userRepository.patchProfile(user)
            } catch (e: Exception) {
                NetworkResponse.UnknownError(e)
            }
        }
        when (userMe) {
            is NetworkResponse.Success -> {
                if (showSnack) {
                    dispatch(
                        FableAction.UI.ShowSnackbar(
                            messageRes = co.lanvizo.redux.R.string.profile_updated
                        )
                    )
                }
                dispatch(FableAction.UserAction.UpdateMeResult(FableResult.success(userMe.body)).also { dispatchedAction(it) })
            }
            else -> {
                if (showSnack) {
                    // When the error yields a readable reason, that reason becomes a format
                    // argument of the detailed message; otherwise the plain failure message is
                    // shown.
                    val reason = getFableErrorMessage(userMe)
                    if (reason != null) {
                        dispatch(
                            FableAction.UI.ShowSnackbar(
                                messageRes = co.lanvizo.redux.R.string.profile_update_failed_detail,
                                messageFormatArgs = listOf(reason)
                            )
                        )
                    } else {
                        dispatch(
                            FableAction.UI.ShowSnackbar(
                                messageRes = co.lanvizo.redux.R.string.profile_update_failed
                            )
                        )
                    }
                }
                dispatch(FableAction.UserAction.UpdateMeResult(FableResult.failure(IllegalStateException("failed to update profile information; $userMe"))).also { dispatchedAction(it) })
            }
        }
        // Runs after both branches, so the profile spinner is always hidden once the patch
        // finishes.
        dispatch(UI.ShowProfileSpinner(false))
    }

    /**
     * Fetches the signed-in user's profile and dispatches GetMeResult with either the user or an
     * exception that embeds the failed response.
     */
    suspend fun getProfile() {
        val userMe = withContext(Dispatchers.IO) {
            try {
                userRepository.getProfile()
            } catch (e: Exception) {
                NetworkResponse.UnknownError(e)
            }
        }

        when (userMe) {
            is NetworkResponse.Success -> {
                dispatch(UserAction.GetMeResult(FableResult.success(userMe.body)))
            }
            else -> dispatch(
                UserAction.GetMeResult(
                    FableResult.failure(
                        IllegalStateException(
                            "Failed to get user profile; $userMe"
                        )
                    )
                )
            )

        }
    }

    /**
     * Republishes the user cached in shared preferences as a GetMeResult without any network call.
     * Nothing is dispatched when no user is cached.
     */
    fun getUserId() {
        sharedPreferences.getCurrentUser()?.let { currentUser ->
            dispatch(UserAction.GetMeResult(FableResult.success(currentUser)))
        }
    }

    /**
     * Fetches another user's public profile and converts it with toUser. Any failure shows the
     * public-profile error dialog.
     */
    suspend fun getUserProfile(userId: String) {
        val response = withContext(Dispatchers.IO) {
            try {
                userRepository.getUserProfile(userId)
            } catch (e: Exception) {
                NetworkResponse.UnknownError(e)
            }
        }

        when (response) {
            is NetworkResponse.Success -> dispatch(UserAction.GetUserResult(response.body.toUser()))
            else -> {
                dispatch(UI.ShowAlertDialog(R.string.public_profile_error))
            }
        }
    }

    /**
     * Fetches the user's own profile to decide whether to ask for a birth date.
     */
    suspend fun handleUserBirthDate() {
        val response = withContext(Dispatchers.IO) {
            try {
                userRepository.getProfile()
            } catch (e: Exception) {
                NetworkResponse.UnknownError(e)
            }
        }

        when (response) {
            is NetworkResponse.Success -> {
                // A null or empty birthday sends the user to the birth-date screen; a present
                // birthday dispatches nothing.
                if (response.body.birthday.isNullOrEmpty()) dispatch(FableNavigation.GoToBirthDate)
            }
            else -> {
                Timber.e("Failed to get profile: $response")
                dispatch(UI.ShowAlertDialog(R.string.public_profile_error))
            }
        }
    }

    // Polls the profile every 500 ms until the user is subscribed.
    internal suspend fun waitForSubscription(): User? {
        // Starts as null so the loop condition is checked before any profile has been fetched.
        var user: User? = null

        // Each pass waits 500 ms and then fetches the profile, and a failed fetch keeps the
        // previous user. The loop only ends on a subscribed user, so callers bound it, as
        // waitForSubscriptionChange does with a timeout.
        while (!user.isSubscribed()) {
            delay(500)

            // This call is not wrapped in a try, so a thrown exception leaves the loop and reaches
            // the caller.
            val userProfile = userRepository.getProfile()

            if (userProfile is NetworkResponse.Success) {
                user = userProfile.body
            }
        }

        return user
    }

    /**
     * Waits up to ten seconds for the profile to show a subscription. It then either carries out
     * postSubscribeAction for club or shows a failure dialog.
     */
    suspend fun waitForSubscriptionChange(
        club: Club,
        postJoinClubAction: ClubOpenedAction?,
        postSubscribeAction: PostSubscribeAction,
        origin: AnalyticsOrigin
    ) {
        val user: User? = withContext(Dispatchers.IO) {
            try {
                // withTimeoutOrNull cancels the polling after 10,000 ms and yields null. With the
                // 500 ms pause before each request, that allows at most about twenty polls.
                withTimeoutOrNull(10000) {
                    waitForSubscription()
                }
            } catch (exception: Exception) {
                Timber.e("waitForSubscriptionFailed: ${exception.localizedMessage}")
                null
            }
        }

        // The progress dialog is dismissed before either outcome is handled.
        dispatch(FableAction.UI.DismissProgressDialog)

        if (user != null) {
            // The fresh user is published first, so the store holds the subscribed profile before
            // the join or the join dialog is requested.
            dispatch(FableAction.UserAction.GetMeResult(FableResult.success(user)))

            // JOIN_PUBLIC_CLUB joins directly through a JoinPublicClub action; CHAT_PUBLIC_CLUB
            // opens the join dialog instead.
            when (postSubscribeAction) {
                PostSubscribeAction.JOIN_PUBLIC_CLUB -> dispatch(FableAction.ClubAction.JoinPublicClub(club.id, postJoinClubAction, origin))

                PostSubscribeAction.CHAT_PUBLIC_CLUB -> dispatch(
                    FableNavigation.GoToJoinClubDialog(
                    club,
                    origin,
                    postJoinClubAction
                )
                )
            }
        }
        else {
            // A timeout and an exception both arrive here as a null user.
            dispatch(FableAction.UI.ShowAlertDialog(R.string.subscribe_post_join_failed, true))
        }
    }

    /**
     * Fetches every page of followers and of followed users, merges them into one entry per user
     * id, and writes those entries plus both id lists to the local social connection cache.
     */
    suspend fun updateSocialNetwork(userId: String) {
        withContext(Dispatchers.IO) {
            val followers = fetchSocialNetworkFollowers(userId)
            // Followers seed a mutable map keyed by user id; if an id repeats, associateBy keeps
            // the last entry.
            val followersByUserId = followers.associateBy(SocialConnection::id).toMutableMap()

            val following = fetchSocialNetworkFollowing(userId)

            following
                .forEach {
                    // Each followed user is combined with the follower entry of the same id
                    // through updatedWith. The lookup is null when that user is not a follower,
                    // and a user found in both lists ends up as a single entry.
                    followersByUserId[it.id] = followersByUserId[it.id].updatedWith(it)
                }

            // connections holds the merged, deduplicated users, while following and followers keep
            // the two id lists separate.
            databaseSocialConnectionRepository.cacheAllSocialConnections(
                connections = followersByUserId.values.toList(),
                following = following.map(SocialConnection::id),
                followers = followers.map(SocialConnection::id)
            )
        }
    }

    /**
     * Collects all follower pages, 100 at a time. After a failure it stops and returns the pages
     * already fetched.
     */
    private suspend fun fetchSocialNetworkFollowers(userId: String): List<SocialConnection> {
        val followers = mutableListOf<SocialConnection>()

        withContext(Dispatchers.IO) {
            var page = 0

            while (true) {
                val response = try {
                    // page counts successful pages, so the third request asks for offset 200 with
                    // limit 100.
                    userRepository.getUserFollowers(userId = userId, limit = 100, offset = page * 100)
                }
                catch (ex: Exception) {
                    NetworkResponse.UnknownError(ex)
                }

                // page advances only after a success, and the loop stops when the response names
                // no next page.
                if (response is NetworkResponse.Success) {
                    followers += response.body.results

                    page++

                    if (response.body.next == null) {
                        break
                    }
                }
                else {
                    // The error is logged on the main dispatcher before the loop gives up; no
                    // message reaches the user for followers.
                    withContext(Dispatchers.Main) {
                        Timber.e("fetchSocialNetworkFollowers failed for $userId at page $page: $response")
                    }

                    break
                }
            }
        }

        return followers.toImmutableList()
    }

    /**
     * Collects all pages of users that userId follows, 100 per request, and shows a snackbar when
     * a page fails.
     */
    private suspend fun fetchSocialNetworkFollowing(
        userId: String
    ): List<SocialConnection> {
        val followees = mutableListOf<SocialConnection>()

        withContext(IO) {
            // Pages of 100 entries; offset counts the pages already requested
            var offset = 0
            // The loop repeats only while the last response succeeded and named a next page, so a
            // failure stops paging after the snackbar.
            do {
                val followingResponse = try {
                    userRepository.getUserFollowing(userId, 100, offset * 100)
                } catch (error: Exception) {
                    UnknownError(error)
                }
                // ApiError logs its HTTP code and UnknownError logs its exception; both show the
                // same network error snackbar.
                if (followingResponse !is Success) {
                    withContext(IO) {
                        when (followingResponse) {
                            is ApiError -> {
                                Timber.e("Bad Request, HTTP ${followingResponse.code}")
                                dispatch(
                                    ShowSnackbar(
                                        message = R.string.network_error_getting_following
                                    )
                                )
                            }
                            is UnknownError -> {
                                Timber.e(followingResponse.error)
                                dispatch(
                                    ShowSnackbar(
                                        message = R.string.network_error_getting_following
                                    )
                                )
                            }
                            else -> Unit
                        }
                    }
                } else {
                    followees.addAll(followingResponse.body.results)
                }
                // offset is bumped on every pass; only the loop condition decides whether another
                // page is requested.
                offset++
            } while (followingResponse is Success && followingResponse.body.next != null)
        }

        return followees.toImmutableList()
    }

    /**
     * Fetches the relationship between myId and otherUserId and hands a success to
     * updateSocialNetworkRelationshipResult on the IO dispatcher.
     */
    suspend fun updateSocialNetworkRelationship(myId: String, otherUserId: String) {
        val relationshipResponse = withContext(IO) {
            try {
                userRepository.getRelationship(myId, otherUserId)
            } catch (error: Exception) {
                UnknownError(error)
            }
        }
        when (relationshipResponse) {
            is Success -> {
                withContext(IO) {
                    updateSocialNetworkRelationshipResult(otherUserId, relationshipResponse)
                }
            }
            is ApiError -> {
                when (relationshipResponse.code) {
                    // A 404 is ignored silently. Any other HTTP error, and any non-API failure
                    // below, shows the follower-info error snackbar.
                    404 -> {
                        // A missing relationship is not reported to the user
                    }
                    else -> {
                        dispatch(
                            ShowSnackbar(
                                message = co.lanvizo.ui.R.string.network_error_getting_follower_info
                            )
                        )
                    }
                }
            }
            else -> {
                dispatch(
                    ShowSnackbar(
                        message = co.lanvizo.ui.R.string.network_error_getting_follower_info
                    )
                )
            }
        }
    }

    /**
     * Follows userId, updates the stored connection through updateFollowedUser and dispatches an
     * analytics FollowedUser action with origin. A failure only shows a snackbar.
     */
    suspend fun followUser(userId: String, origin: AnalyticsOrigin) {
        val followResponse = withContext(IO) {
            try {
                userRepository.followUser(userId)
            } catch (error: Exception) {
                UnknownError(error)
            }
        }

        when (followResponse) {
            is Success -> {
                withContext(IO) {
                    // The stored connection is updated before the analytics action is dispatched.
                    updateFollowedUser(followResponse)
                }

                dispatch(SocialNetworkAction.FollowedUser(userId, origin))
            }
            else -> {
                dispatch(
                    ShowSnackbar(
                        message = R.string.network_error_following
                    )
                )
            }
        }
    }

    /**
     * Mirrors followUser: on success the unfollowed connection is updated on the IO dispatcher
     * before UnfollowedUser is dispatched.
     */
    suspend fun unfollowUser(userId: String, origin: AnalyticsOrigin) {
        val response: NetworkResponse<SocialConnection, FableError> = withContext(Dispatchers.IO) {
            try {
                userRepository.unfollowUser(userId)
            } catch (e: Exception) {
                NetworkResponse.UnknownError(e)
            }
        }

        if (response is NetworkResponse.Success) {
            withContext(Dispatchers.IO) {
                updateUnfollowedConnection(response)
            }
            dispatch(FableAction.AnalyticsAction.SocialNetworkAction.UnfollowedUser(userId, origin))
        } else {
            dispatch(
                FableAction.UI.ShowSnackbar(message = R.string.network_error_unfollowing)
            )
        }
    }

    /**
     * Fire-and-forget: it launches in viewModelScope, so the work is cancelled if the ViewModel is
     * cleared.
     */
    fun logDatabaseInfo() {
        viewModelScope.launch { databaseCommonRepository.logDatabaseInfo() }
    }

    /**
     * Also launched in viewModelScope. massageDatabase calls this when its feature flag is on.
     */
    fun deleteStaleData() {
        viewModelScope.launch { databaseCommonRepository.deleteStaleData() }
    }

    // Caches the remote feature flags and publishes the config carrying them.
    suspend fun getAppConfig(
        appVersion: Int,
        lastAppVersionDeprecated: Int,
        isAppInternal: Boolean,
        isAppStaging: Boolean,
    ) {
        // Fetches the remote app config. Any failure is dropped silently and nothing is
        // dispatched.
        val response: NetworkResponse<AppConfig, FableError> = withContext(Dispatchers.IO) {
            try {
                repository.getAppConfig()
            } catch (e: Exception) {
                NetworkResponse.UnknownError(e)
            }
        }

        if (response is NetworkResponse.Success) {
            val appConfig = response.body
            // The received flags go into the feature manager cache before the config is published.
            featureManager.setCache(appConfig.featureFlags.toSet())
            // The dispatched config carries featureManager.getRemote() in place of the flags from
            // the response, along with the version and build-type values passed in.
            dispatch(
                FableAction.GlobalAppState.AppConfigReceived(
                    appConfig.copy(
                        featureFlags = featureManager.getRemote().toList(),
                    ),
                    appVersion,
                    lastAppVersionDeprecated,
                    isAppInternal,
                    isAppStaging,
                )
            )
        }
    }

    /**
     * Get all folios for the current user, both current and archived, and dispatch them
     * as a single folio map. Any failure is reported through [snack] and stops the load.
     */
    suspend fun fetchFolios(snack: (Int) -> Unit) {

        // Current folios are fetched first, and a failure ends the method before archived folios
        // are requested.
        val currentFoliosResponse = withContext(Dispatchers.IO) {
            try {
                repository.getFolios(false)
            } catch (e: Exception) {
                NetworkResponse.UnknownError(e)
            }
        }
        // Shared failure handler for both requests: it logs the message and shows the folio error
        // through the caller's snack callback.
        val onError: suspend (String) -> Unit = { message ->
            Timber.e("failed to get folios from repository; $message")
            snack(R.string.error_get_folios)
        }

        // Every folio in this list is marked not archived. The error branches call onError and
        // yield null, which the elvis turns into a return.
        val currentFolios = when (currentFoliosResponse) {
            is NetworkResponse.Success -> currentFoliosResponse.body.map { it.copy(archived = false) }
            is NetworkResponse.ApiError -> onError("API error: ${currentFoliosResponse.code}").let { null }
            is NetworkResponse.NetworkError -> onError(currentFoliosResponse.error.toString()).let { null }
            else -> onError("unknown error; $currentFoliosResponse").let { null }
        } ?: return

        val archivedFoliosResponse = withContext(Dispatchers.IO) {
            try {
                repository.getFolios(true)
            } catch (e: Exception) {
                NetworkResponse.UnknownError(e)
            }
        }

        // Every folio in this list is marked archived, with the same failure handling as above.
        val archivedFolios = when (archivedFoliosResponse) {
            is NetworkResponse.Success -> archivedFoliosResponse.body.map { it.copy(archived = true) }
            is NetworkResponse.ApiError -> onError("API error: ${archivedFoliosResponse.code}").let { null }
            is NetworkResponse.NetworkError -> onError(archivedFoliosResponse.error.toString()).let { null }
            else -> onError("unknown error; $archivedFoliosResponse").let { null }
        } ?: return

        // Both lists are keyed by id and merged; with map plus, an archived folio replaces a
        // current folio of the same id.
        dispatch(FableAction.FoliosAction.FoliosGetResult(FableResult.success(currentFolios.toFolioMap() + archivedFolios.toFolioMap())))
    }

    /**
     * Get the ClubPrefs for the given club.
     */
    suspend fun getClubPrefs(clubId: String) {
        clubModule.getClubPrefs(clubId)
    }

    /**
     * Patch preferences and dispatch a ClubPrefsResult.
     * @param clubId The ID of the club.
     * @param clubPrefs The preferences to patch.
     */
    suspend fun patchClubPrefs(clubId: String, clubPrefs: ClubPrefs) {
        // Sends the new prefs for clubId and dispatches ClubPrefsResult carrying either the
        // server's prefs or an exception that names the club.
        val clubResponse = withContext(Dispatchers.IO) {
            try {
                clubRepository.patchPrefsForClub(clubId, clubPrefs)
            } catch (e: Exception) {
                NetworkResponse.UnknownError(e)
            }
        }
        val result = when (clubResponse) {
            is NetworkResponse.Success -> FableAction.ClubAction.ClubPrefsResult(clubId, FableResult.success(clubResponse.body))
            else -> FableAction.ClubAction.ClubPrefsResult(
                clubId,
                FableResult.failure(IllegalStateException("Failed to update prefs for $clubId; $clubResponse"))
            )
        }

        dispatch(result)
    }

    /**
     * Get the current list of clubs that the user belongs to.
     * @param userId The user ID to get clubs for.
     */
    suspend fun getClubsForUser(userId: String) {
        // The literal id "unknown" is rejected with a log, and no request or dispatch follows.
        if (userId == "unknown") {
            Timber.e("Attempting to get clubs for UNKNOWN user")
            return
        }
        val clubsResponse = withContext(Dispatchers.IO) {
            try {
                clubRepository.getClubsForUser(userId)
            } catch (e: Exception) {
                NetworkResponse.UnknownError(e)
            }
        }
        // On success the clubs are saved through SaveClubsAction on the IO dispatcher before
        // ClubsGetForUserResult is dispatched, so the local write finishes first.
        if (clubsResponse is NetworkResponse.Success) {
            val clubs = clubsResponse.body

            // Store the retrieved clubs off the main thread
            withContext(Dispatchers.IO) { SaveClubsAction(clubs, this@MainModel).run() }

            // Now dispatch an event with the newly retrieved clubs for the current user
            dispatch(
                FableAction.ClubsAction.ClubsGetForUserResult(userId, FableResult.success(clubs))
            )
        } else {
            dispatch(
                FableAction.ClubsAction.ClubsGetForUserResult(
                    userId,
                    FableResult.failure(IllegalStateException("failed to get clubs for user $userId; $clubsResponse"))
                )
            )
        }
    }

    /**
     * Creates a club with an optional hero image and initial book, makes sure its languages match
     * the request, stores it, and dispatches success plus analytics. Failures show an alert.
     */
    suspend fun createClub(
        title: String,
        description: String,
        genresIdList: List<String>,
        accessType: String,
        theme: String,
        heroImageUri: Uri?,
        initialBook: Book?,
        languages: List<String>,
        origin: AnalyticsOrigin
    ) {
        val result: NetworkResponse<Club, FableError> =
            try {
                // Called on the caller's dispatcher; any exception is logged and becomes
                // UnknownError.
                clubRepository.createClubWithImage(
                    title,
                    description,
                    theme,
                    genresIdList,
                    languages,
                    accessType,
                    initialBook?.id,
                    heroImageUri
                )
            } catch (e: Exception) {
                Timber.e(e, "Failed to create club")
                NetworkResponse.UnknownError(e)
            }


        when (result) {
            is NetworkResponse.Success -> {
                // Patch languages if the created club doesn't carry all the requested ones
                var data: Club = result.body
                // Example: requesting [en, fr] when the created club lists only en triggers a
                // patch with [en, fr]. A failed patch keeps the club as first returned.
                if (!(data.language.map { it.name }.containsAll(languages))) {
                    patchClubLanguages(data, languages).let { patchResult ->
                        if (patchResult is NetworkResponse.Success) {
                            data = patchResult.body
                        }
                    }
                }

                // insertClub runs on the IO dispatcher before CreateClubSuccess is dispatched.
                withContext(Dispatchers.IO) {
                    insertClub(data)
                }
                dispatch(ClubsAction.CreateClubSuccess(data))
                dispatch(AnalyticsAction.ReadingClubAction.CreatedClub(ReadingClubEvent("club_created", data.id)))
                // Only clubs created from the CreateOnFable origin mark the home feed for a
                // refresh on its next visit.
                if (origin == AnalyticsOrigin.CreateOnFable) {
                    dispatch(FableNavigation.ForceHomeFeedToRefreshOnNextVisit)
                }

                Timber.d("Successfully created club $data")
            }
            is NetworkResponse.ApiError -> {
                // An API error shows the server's detail text; other failures show a fixed
                // message.
                dispatch(UI.ShowAlertMessageDialog(result.body.detail))
            }
            else -> {
                Timber.e("Error creating club; $result")
                dispatch(UI.ShowAlertMessageDialog("Failed to create club"))
            }
        }
    }

    /**
     * Patches only the club's language list and returns the server's response. It does not catch
     * exceptions, so a thrown error leaves createClub.
     */
    private suspend fun patchClubLanguages(data: Club, filteredLanguages: List<String>): NetworkResponse<Club, FableError> {
        return clubRepository.patchClubInfo(
            clubId = data.id,
            languageList = filteredLanguages
        )
    }

    /**
     * Creates an invite for club and dispatches CreateClubInviteResult, passing
     * notifyUserOnFailure along with the result.
     */
    suspend fun createClubInvite(club: Club, notifyUserOnFailure: Boolean) {
        val result: NetworkResponse<CreateClubInviteResponse, FableError> =
            withContext(Dispatchers.IO) {
                try {
                    clubRepository.createClubInvite(club.id)
                } catch (e: Exception) {
                    NetworkResponse.UnknownError(e)
                }
            }
        val fableResult = when (result) {
            is NetworkResponse.Success -> {
                FableResult.success(result.body)
            }
            else -> {
                FableResult.failure(IllegalStateException("Failed to create club invite: $result"))
            }
        }

        dispatch(ClubInviteAction.CreateClubInviteResult(fableResult, club, notifyUserOnFailure))
    }

    /**
     * Joins clubId and, on success, dispatches in order: a refresh of userId's clubs, the join
     * result, a success toast and a prefs fetch. It then records a Joined analytics event.
     */
    suspend fun joinPublicClub(
        clubId: String,
        userId: String,
        clubEntry: ClubEntry,
        postJoinAction: ClubOpenedAction?,
        origin: AnalyticsOrigin
    ) {
        val result: NetworkResponse<ClubMember, FableError> =
            withContext(Dispatchers.IO) {
                try {
                    clubRepository.joinPublicClub(clubId)
                } catch (e: Exception) {
                    NetworkResponse.UnknownError(e)
                }
            }

        when (result) {
            is NetworkResponse.Success -> {
                Timber.d("Successfully joined club $clubId")
                dispatch(ClubsAction.GetClubsForUser(userId))
                dispatch(
                    ClubAction.JoinPublicClubResult(
                        FableResult.success(result.body),
                        clubId,
                        clubEntry,
                        postJoinAction = postJoinAction,
                        origin = origin
                    )
                )
                dispatch(UI.ShowToast(messageRes = R.string.join_club_success))
                dispatch(ClubAction.GetClubPrefs(clubId))
                Common.track(FableAnalytics.ClubAnalytics.Joined(clubId, origin))
            }
            is NetworkResponse.ApiError -> {
                // API errors and other failures dispatch the same failed JoinPublicClubResult,
                // differing only in the message text.
                dispatch(
                    ClubAction.JoinPublicClubResult(
                        FableResult.failure(IllegalStateException("Failed to join public club $clubId ${result.body}")),
                        clubId,
                        clubEntry,
                        postJoinAction = postJoinAction,
                        origin = origin
                    )
                )
                Timber.e("User failed to join club: $result")
            }
            else -> {
                dispatch(
                    ClubAction.JoinPublicClubResult(
                        FableResult.failure(IllegalStateException("Failed to join public club $clubId $result")),
                        clubId,
                        clubEntry,
                        postJoinAction = postJoinAction,
                        origin = origin
                    )
                )
                Timber.e("User failed to join club: $result")
            }
        }
    }

    /**
     * Fetches featured book lists, converts each with toBookList and dispatches them. A failure
     * dispatches a failed result.
     */
    suspend fun downloadFeaturedBookLists() {
        when (val response = withContext(Dispatchers.IO) {
            try {
                val booklists = repository.downloadFeaturedBookLists()
                // return@withContext makes the response the value of withContext, which then
                // becomes the subject of the when.
                return@withContext booklists
            } catch (e: Exception) {
                Timber.e(e, "Fetching featured book lists failed: ")
                return@withContext NetworkResponse.UnknownError(e)
            }
        }) {
            is NetworkResponse.Success -> {
                val value = response.body.map { it.toBookList() }
                dispatch(
                    FableAction.FeaturedAction.FeaturedBookListsResult(
                        FableResult.success(value)
                    )
                )
            }
            else -> {
                dispatch(
                    FableAction.FeaturedAction.FeaturedBookListsResult(
                        FableResult.failure(IllegalStateException("error downloading featured books; $response"))
                    )
                )
            }
        }
    }

    /**
     * Same flow as downloadFeaturedBookLists, but for watch lists; here the exception is logged
     * only as text.
     */
    suspend fun downloadFeaturedWatchLists() {
        when (val response = withContext(Dispatchers.IO) {
            try {
                val booklists = repository.downloadFeaturedWatchLists()
                return@withContext booklists
            } catch (e: Exception) {
                Timber.e("Fetching featured watch lists failed: $e")
                return@withContext NetworkResponse.UnknownError(e)
            }
        }) {
            is NetworkResponse.Success -> {
                val value = response.body.map { it.toBookList() }
                dispatch(
                    FableAction.FeaturedAction.FeaturedWatchListsResult(
                        FableResult.success(value)
                    )
                )
            }
            else -> {
                dispatch(
                    FableAction.FeaturedAction.FeaturedWatchListsResult(
                        FableResult.failure(IllegalStateException("error downloading featured shows: $response"))
                    )
                )
            }
        }
    }

    /**
     * Fetches the For You book list and dispatches it unchanged, or dispatches a failed result.
     */
    suspend fun refreshForYouBookList() {
        when (val response = withContext(Dispatchers.IO) {
            try {
                val booklist = repository.getForYouBookList()
                return@withContext booklist
            } catch (e: Exception) {
                Timber.e(e, "Fetching \"For You\" book list failed: ")
                return@withContext NetworkResponse.UnknownError(e)
            }
        }) {
            is NetworkResponse.Success -> {
                dispatch(
                    FableAction.FeaturedAction.ForYouBookListResult(
                        FableResult.success(response.body)
                    )
                )
            }
            else -> {
                dispatch(
                    FableAction.FeaturedAction.ForYouBookListResult(
                        FableResult.failure(IllegalStateException("error downloading \"For You\" books; $response"))
                    )
                )
            }
        }
    }

    // Group Chat functionality
    suspend fun handleGroupChatAbly(pushChannel: String, userId: String) {
        // Initialize Ably
        groupChatSyncModule.initializeAbly(pushChannel)
        // Each summary the listener delivers is handled by GroupChatSyncAction with userId, in its
        // own viewModelScope coroutine.
        groupChatSyncModule.connectAblyAndMessageListeners { groupChatSummary ->
            viewModelScope.launch {
                // Handle Ably message
                GroupChatSyncAction(this@MainModel, groupChatSummary, userId).run()
            }
        }
    }

    /**
     * Searches books in the given set starting at offset and dispatches the results with the next
     * offset. A null book list counts as empty.
     */
    suspend fun searchBooks(query : String, set: FableAction.SearchAction.SearchSet, offset: Int) {
        val response = withContext(Dispatchers.IO) {
            try {
                repository.searchBooks(query, set, offset)
            } catch (e: Exception) {
                Timber.e(e,"Searching for books failed: ")
                NetworkResponse.UnknownError(e)
            }
        }
        // On success the next offset is offset + 20, so a search at 40 reports 60. A failure
        // reports the unchanged offset, so a retry asks for the same page.
        if (response is NetworkResponse.Success) {
            dispatch(
                FableAction.SearchAction.SearchBooksResult(
                    originalQuery = query,
                    originalSearchSet = set,
                    result = FableResult.success(response.body.response.books ?: emptyList()),
                    offset = offset + 20
                )
            )
        }
        else dispatch(
            FableAction.SearchAction.SearchBooksResult(
                originalQuery = query,
                originalSearchSet = set,
                result = FableResult.failure(response.exception),
                offset = offset
            )
        )
    }

    /**
     * Same pattern as searchBooks, but for series. set is not sent to the server and is only
     * echoed back in the result.
     */
    suspend fun searchBookSeries(query: String, set: FableAction.SearchAction.SearchSet, offset: Int) {
        val response = withContext(Dispatchers.IO) {
            try {
                repository.searchBookSeries(query = query, offset = offset)
            } catch (e: Exception) {
                Timber.e(e,"Searching for books failed: ")
                NetworkResponse.UnknownError(e)
            }
        }
        if (response is NetworkResponse.Success)
            dispatch(
                FableAction.SearchAction.SearchBookSeriesResult(
                    originalQuery = query,
                    originalSearchSet = set,
                    result = FableResult.success(response.body.results),
                    offset = offset + 20
                )
            )
        else dispatch(
            FableAction.SearchAction.SearchBookSeriesResult(
                originalQuery = query,
                originalSearchSet = set,
                result = FableResult.failure(response.exception),
                offset = offset
            )
        )
    }

    /**
     * Deletes clubId. The progress dialog is dismissed first, whatever the outcome.
     */
    suspend fun deleteClub(clubId: String) {
        val resp = withContext(Dispatchers.IO) {
            clubRepository.deleteClub(clubId)
        }
        dispatch(FableAction.UI.DismissProgressDialog)
        if (resp is NetworkResponse.Success) {
            // On success the screen returns to the clubs list and the club is removed from the
            // store.
            dispatch(FableNavigation.PopBackTo(R.id.clubs_list_fragment, false))
            dispatch(FableAction.ClubAction.RemoveClub(clubId))
        } else {
            Timber.e("Error deleting club: $resp")
            dispatch(FableAction.UI.ShowAlertDialog(R.string.delete_club_error, true))
        }
    }

    /**
     * Removes userId from clubId, tells the caller through onComplete, then either refreshes the
     * user's clubs or shows an error dialog.
     */
    suspend fun leaveClub(clubId: String, userId: String, onComplete: (Boolean) -> Unit) {
        val resp = withContext(Dispatchers.IO) {
            try {
                clubRepository.leaveClub(clubId, userId)
            } catch (e: Exception) {
                Timber.e(e, "Error leaving club $clubId for user $userId")
                NetworkResponse.UnknownError(e)
            }
        }
        if (resp is NetworkResponse.Success) {
            onComplete(true)
            dispatch(FableAction.ClubsAction.GetClubsForUser(userId))
        } else {
            onComplete(false)
            dispatch(FableAction.UI.ShowAlertDialog(R.string.rc_error_leaving_club, true))
        }
    }

    /**
     * Sends a club purchase link by SMS. On success the phone number is saved, and an analytics
     * event records the attempt either way.
     */
    suspend fun sendBuyClubSms(phoneNumber: String, clubId: String, origin: AnalyticsOrigin) {
        val response = withContext(Dispatchers.IO) {
            try {
                repository.sendBuyClubSms(phoneNumber, clubId)
            } catch (ex: Exception) {
                Timber.e(ex, "Failed to send buy club SMS $clubId, $phoneNumber")
                NetworkResponse.UnknownError(ex)
            }
        }

        when (response) {
            is NetworkResponse.Success -> {
                dispatch(FableAction.UserAction.SavePhoneAction(phoneNumber))
                dispatch(FableAction.UI.ShowToast(messageRes = R.string.club_track_upsell_sent_sms))
            }
            else -> {
                Timber.e("Failed to send buy club SMS $clubId $phoneNumber $response")
                dispatch(FableAction.UI.ShowToast(messageRes = R.string.club_track_upsell_sent_sms_failure))
            }
        }

        // Runs after both branches, with successful derived from the response.
        Common.track(FableAnalytics.Sms.BookSmsSent(
            phoneNumber = phoneNumber,
            successful = response is NetworkResponse.Success,
            origin = origin
        ))
    }

    /**
     * Sends a book link by SMS; the caller's toast callback is used only for failures.
     */
    suspend fun sendBookLinkSms(
        phoneNumber: String,
        bookId: String,
        origin: AnalyticsOrigin,
        toast: (toast: Int) -> Unit
    ) {
        val response = withContext(Dispatchers.IO) {
            try {
                repository.sendBookLinkSms(phoneNumber, bookId)
            } catch (ex: IOException) {
                Timber.e(ex, "Failed to send SMS regarding book %s to number %s", bookId, phoneNumber)
                NetworkResponse.UnknownError(ex)
            }
            catch (ex: IllegalStateException) {
                Timber.e(ex, "Failed to send SMS regarding book %s to number %s", bookId, phoneNumber)
                NetworkResponse.UnknownError(ex)
            }
        }

        // The title comes from the local book cache for analytics and is empty when the book is
        // not cached.
        val book = databaseBookRepository.getBookAsFableBook(bookId)
        val title = book?.title ?: ""

        // Shows the generic error toast and tracks the failed send
        val failure: () -> Unit = {
            toast(R.string.error_generic)
            Common.track(FableAnalytics.Sms.BookSmsSent(title, phoneNumber, false, origin))
        }

        // Success saves the phone number and tracks a successful send. Every other response toasts
        // the generic error and tracks a failed send.
        when (response) {
            is NetworkResponse.Success -> {
                dispatch(FableAction.UserAction.SavePhoneAction(phoneNumber))
                Common.track(FableAnalytics.Sms.BookSmsSent(title, phoneNumber, true, origin))
            }
            is NetworkResponse.ApiError -> {
                Timber.e("Failed to send SMS regarding book %s to number %s: HTTP code %d", bookId, phoneNumber, response.code)
                failure()
            }
            else -> {
                failure()
            }
        }
    }

    /**
     * Clears local sign-in state in this order: all default shared preferences, the currentUser
     * entry of the app preferences, the saved token, the Firebase session, the data store, the
     * reader state and finally all database data.
     */
    suspend fun logout() {
        PreferenceManager.getDefaultSharedPreferences(Common.applicationContext)
            .edit()
            .clear()
            .apply()
        // From FableGraph's shared preferences only the currentUser entry is removed, the one
        // getUserId reads.
        sharedPreferences.edit().remove("currentUser").apply()
        FableGraph.app.tokenManager.clearToken()
        auth.signOut()
        fableDataStore.clear()
        ReaderReduxUtils.clear()
        databaseCommonRepository.deleteAllData()
    }

// Updates club access, club last-accessed dates, reading goals and user preferences,
// and dispatches their results.
    suspend fun updateClubAccessType(clubId: String, accessType: String) {
        // Patches the access type of clubId. Every failure shows a toast and dispatches a failed
        // PatchClubInfoResult.
        val response = withContext(Dispatchers.IO) {
            try {
                repository.patchClubAccessType(clubId, accessType)
            } catch (e: Exception) {
                Timber.e(e)
                NetworkResponse.UnknownError(e)
            }
        }

        // The message argument is only logged; the failure result embeds the full response.
        val onError: (String) -> Unit = { e ->
            Timber.e("Could not update access for club $clubId \n $e")
            dispatch(
                UI.ShowToast(
                    messageRes = R.string.network_error_update_club_access_type
                )
            )
            dispatch(
                ClubAction.PatchClubInfoResult(
                    FableResult.failure(
                        IllegalStateException("Failed to patch club access: $response")
                    )
                )
            )
        }

        when (response) {
            is NetworkResponse.Success -> {
                val result = FableResult.success(response.body)
                dispatch(ClubAction.PatchClubInfoResult(result))
            }
            is NetworkResponse.NetworkError -> onError(response.error.toString())
            is NetworkResponse.ApiError -> onError(response.body.detail)
            else -> onError("Unknown error; $response")
        }
    }

    /**
     * Records the current time as the user's last access to clubId; the outcome is only logged.
     */
    suspend fun updateClubLastAccessedDate(userId: String, clubId: String) {
        // The date string is taken before the request and used both in the patch and in the logs.
        val lastAccessDateString = DateUtils.getCurrentOffsetDateString()
        val response = withContext(Dispatchers.IO) {
            try {
                clubRepository.patchClubMembership(userId, clubId, lastAccessDateString)
            } catch (e: Exception) {
                Timber.e(
                    e,
                    "Failed to update last access date for club $clubId at $lastAccessDateString"
                )
                NetworkResponse.UnknownError(e)
            }
        }
        when (response) {
            is NetworkResponse.Success -> Timber.d("Successfully updated club last access date")
            else -> Timber.e("Failed to update last access date for user $userId club $clubId at $lastAccessDateString; $response")
        }
    }

    /**
     * Saves the reading goal in the user's preferences with the device's default time zone id.
     * showSnack adds a confirmation on success, and failures are only logged.
     */
    suspend fun updateReadingGoal(
        userId: String,
        totalGoalMinutes: Int,
        timeOfDayInMinutes: Int,
        showSnack: Boolean
    ) {
        val response = withContext(Dispatchers.IO) {
            try {
                // This UserPreferences sets only the goal minutes, the time of day in minutes and
                // the time zone.
                userRepository.setUserPreferences(userId, UserPreferences(
                    reading_goal_minutes = totalGoalMinutes,
                    reading_goal_time_of_day = timeOfDayInMinutes,
                    timezone = TimeZone.getDefault().id
                ))
            } catch (e: Exception) {
                Timber.e(e)
                NetworkResponse.UnknownError(e)
            }
        }
        if (response is NetworkResponse.Success) {
            Timber.d("Successfully updated user reading goal")
            if (showSnack) {
                dispatch(UI.ShowSnackbar(message = R.string.goal_confirmation_success_message, icon = co.lanvizo.ui.R.drawable.ic_success_check_green))
            }
        } else {
            Timber.e("Failed to update user reading goal: $response")
        }
    }

    /**
     * Fetches preferences and dispatches UserPreferencesUpdated; failures are only logged.
     */
    suspend fun getUserPreferences(userId: String) {
        val response = withContext(Dispatchers.IO) {
            try {
                userRepository.getUserPreferences(userId)
            } catch (e: Exception) {
                Timber.e(e)
                NetworkResponse.UnknownError(e)
            }
        }
        if (response is NetworkResponse.Success) {
            dispatch(UserAction.UserPreferencesUpdated(response.body))
        } else {
            // When the failed response carries an exception, the log includes it; otherwise only
            // the HTTP tag is logged.
            val exception = response.exception
            if (exception != null) {
                Timber.e(exception, "Failed to fetch user preferences: ${response.httpCodeTag}")
            } else {
                Timber.e("Failed to fetch user preferences: ${response.httpCodeTag}")
            }
        }
    }

    /**
     * Saves preferences and, on success, dispatches the server's copy; on failure it logs and
     * shows a snackbar.
     */
    suspend fun updateUserPreferences(userId: String, preferences: UserPreferences) {
        val response = withContext(Dispatchers.IO) {
            try {
                userRepository.setUserPreferences(userId, preferences)
            } catch (exception: Exception) {
                Timber.e(exception)
                NetworkResponse.UnknownError(exception)
            }
        }
        when (response) {
            is NetworkResponse.Success -> dispatch(
                FableAction.UserAction.UserPreferencesUpdated(
                    response.body
                )
            )
            else -> {
                response.getException()?.let { e ->
                    Timber.e(e, "Failed to update user preferences: ${response.getHttpCodeTag()}")
                } ?: Timber.e("Failed to update user preferences: ${response.getHttpCodeTag()}")
                // The snackbar argument is the first available of the error message, the HTTP code
                // and the exception message, with an empty string as the last fallback.
                dispatch(
                    FableAction.UI.ShowSnackbar(
                        messageRes = R.string.preferences_update_failed,
                        messageFormatArgs = listOf(
                            response.getFableErrorMessage()
                                ?: response.getHttpCode()
                                ?: response.getException()?.message ?: ""
                        )
                    )
                )
            }
        }
    }

    /**
     * Logs the current user into RevenueCat's Purchases, with PurchasesLoginCallback handling the
     * outcome. Nothing happens without a known user.
     */
    fun getPurchases() {
        // A user id of "unknown" means no signed-in user, so RevenueCat is not logged in.
        val user = getCurrentUser(Common.state).id.takeIf { it != "unknown" }
        user?.let {
            Purchases.sharedInstance.logIn(user, PurchasesLoginCallback(user, this))
        }
    }

    /**
     * Passes the email to Purchases for the current RevenueCat user.
     */
    fun setUserEmail(email: String) {
        Purchases.sharedInstance.setEmail(email)
    }

    /**
     * Sends the reading position for this device and book. On success the reader store records the
     * current time as its last sync; failures are only logged.
     */
    suspend fun saveBookPosition(
        deviceId: String,
        userId: String,
        bookId: String,
        resourceIndex: Int,
        resourceProgress: Float,
        bookProgress: Float,
        cfi: String
    ) {
        val response = withContext(Dispatchers.IO) {
            try {
                repository.saveBookPosition(
                    userId,
                    bookId,
                    deviceId,
                    resourceIndex,
                    resourceProgress,
                    bookProgress,
                    cfi
                )
            } catch (e: Exception) {
                NetworkResponse.UnknownError(e)
            }
        }
        when (response) {
            is NetworkResponse.Success -> {
                Timber.d("new book position: ${response.body}")
                // The sync time is the wall clock in epoch milliseconds, taken when the response
                // arrives.
                FableReaderRedux.dispatch(
                    FableReaderAction.UpdateLastSyncTime(Instant.now().toEpochMilli())
                )
            }
            else -> Timber.d("Book Position Response Error: $response")
        }
    }

    /**
     * Marks notif read and dispatches success with the whole notification. Failures show a
     * snackbar.
     */
    suspend fun markNotificationRead(notif: UserActivity) {
        val response = withContext(Dispatchers.IO) {
            try {
                repository.markNotificationRead(notif.id)
            } catch (e: Exception) {
                Timber.e(e, "Exception marking notification ${notif.id} type ${notif.type} as read")
                NetworkResponse.UnknownError(e)
            }
        }
        when (response) {
            is NetworkResponse.Success -> {
                dispatch(
                    FableAction.NotificationAction.MarkNotificationReadSuccess(notif)
                )
            }
            else -> {
                Timber.e("Error marking notification ${notif.id} type ${notif.type} as read: $response")
                dispatch(
                    FableAction.UI.ShowSnackbar(
                        messageRes = R.string.network_error_notifications_read,
                    )
                )
            }
        }
    }

  /**
   * Marks an activity read through the same notification endpoint. Failures are only logged,
   * without a snackbar.
   */
  suspend fun markActivityAsRead(activityId: String) {
    val networkResponse = withContext(Dispatchers.IO) {
      try {
        repository.markNotificationRead(notificationId = activityId)
      } catch (e: Exception) {
        Timber.e(e, "Exception marking activity as read")
        NetworkResponse.UnknownError(e)
      }
    }

    if (networkResponse is NetworkResponse.Success) {
      dispatch(FableAction.NotificationAction.MarkActivityAsReadSuccess(activityId = activityId))
    } else {
      Timber.e("Error marking activity as read: $networkResponse")
    }
  }

  /**
   * Marks every notification read and dispatches success, or shows the notification error
   * snackbar.
   */
  suspend fun markAllNotificationsRead() {
    val networkResponse = withContext(Dispatchers.IO) {
      try {
        repository.markAllNotificationsRead()
      } catch (e: Exception) {
        Timber.e(e, "Exception marking notifications as read")
        NetworkResponse.UnknownError(e)
      }
    }

    if (networkResponse is NetworkResponse.Success) {
      dispatch(FableAction.NotificationAction.MarkAllNotificationsReadSuccess)
    } else {
      Timber.e("Error marking notifications as read: $networkResponse")
      dispatch(FableAction.UI.ShowSnackbar(
        message = R.string.network_error_notifications_read,
      ))
    }
  }

  /**
   * Fetches the first page of notifications (cursor null) and caches the id of its first entry. An
   * empty page dispatches nothing.
   */
  suspend fun getAndCacheLatestNotifications() {
    val networkResponse = withContext(Dispatchers.IO) {
      try {
        repository.getNotifications(cursor = null)
      } catch (e: Exception) {
        Timber.e(e, "Exception getting notifications v2")
        NetworkResponse.UnknownError(e)
      }
    }

    if (networkResponse is NetworkResponse.Success) {
      val newestNotification = networkResponse.body.results.firstOrNull()
      if (newestNotification != null) {
        dispatch(FableAction.NotificationAction.CacheLatestNotificationId(newestNotification.id))
      }
    } else {
      Timber.e("Error getting latest notifications: $networkResponse")
    }
  }

  /**
   * Same as getAndCacheLatestNotifications, but for the activity timeline.
   */
  suspend fun getAndCacheLatestTimelineActivity() {
    val networkResponse = withContext(Dispatchers.IO) {
      try {
        repository.getTimeline(cursor = null)
      } catch (e: Exception) {
        Timber.e(e, "Exception fetching timeline top-of-feed")
        NetworkResponse.UnknownError(e)
      }
    }

    if (networkResponse is NetworkResponse.Success) {
      val newestActivity = networkResponse.body.results.firstOrNull()
      if (newestActivity != null) {
        dispatch(FableAction.UserActivityTimelineAction.CacheTimelineLatestActivityId(newestActivity.id))
      }
    } else {
      Timber.e("Exception fetching timeline top-of-feed: $networkResponse")
    }
  }

  /**
   * Posts a suggestion of type for activityId and shows a success toast. Failures are only logged.
   */
  suspend fun postActivitySuggestion(activityId: String, type: SuggestionType) {
    val networkResponse = withContext(Dispatchers.IO) {
      try {
        repository.postActivitySuggestion(activityId = activityId, type = type)
      } catch (e: Exception) {
        Timber.e(e, "Exception sending activity suggestion")
        NetworkResponse.UnknownError(e)
      }
    }

    if (networkResponse is NetworkResponse.Success) {
      dispatch(
        FableAction.UI.ShowToast(
          messageRes = R.string.activity_feed_suggestion_success
        )
      )
    } else {
      Timber.e("Error sending activity suggestion: $networkResponse")
    }
  }

    /**
     * Fetches popular genres and dispatches them. A failure is logged with its HTTP code and
     * dispatched as a failed result that wraps the original exception.
     */
    suspend fun getPopularGenres() {
        val genresResponse = withContext(Dispatchers.IO) {
            try {
                genreRepository.getPopularGenres()
            } catch (exception: Exception) {
                NetworkResponse.UnknownError(exception)
            }
        }
        if (genresResponse is NetworkResponse.Success) {
            dispatch(
                FableAction.ClubsAction.GetPopularGenresResult(
                    FableResult.success(genresResponse.body)
                )
            )
        } else {
            FableLog.e(
                "GetPopularGenresResult failed ${genresResponse.httpCodeTag}",
                genresResponse.exception,
                "get-popular-genres-http-code",
                genresResponse.httpCode?.toString()
            )
            val exception = IllegalStateException(
                "Failed to get club genres ${genresResponse.httpCodeTag}",
                genresResponse.exception
            )
            dispatch(
                FableAction.ClubsAction.GetPopularGenresResult(
                    FableResult.failure(exception)
                )
            )
        }
    }

    /**
     * Launched in viewModelScope, unlike getPopularGenres, so the request runs on that scope's
     * main dispatcher without switching to IO.
     */
    fun getClubGenres() {
        viewModelScope.launch {
            val genresResponse = try {
                genreRepository.getClubGenres()
            } catch (exception: Exception) {
                NetworkResponse.UnknownError(exception)
            }
            if (genresResponse is NetworkResponse.Success) {
                dispatch(
                    FableAction.ClubsAction.GetClubGenresResult(
                        FableResult.success(genresResponse.body)
                    )
                )
            } else {
                val exception = IllegalStateException(
                    "Failed to get club genres ${genresResponse.httpCodeTag}",
                    genresResponse.exception
                )
                dispatch(
                    FableAction.ClubsAction.GetClubGenresResult(
                        FableResult.failure(exception)
                    )
                )
            }
        }
    }

    /**
     * Same shape as getClubGenres, but for the list of club languages.
     */
    fun getClubLanguages() {
        viewModelScope.launch {
            val clubLanguagesResponse = try {
                clubRepository.getClubLanguages()
            } catch (exception: Exception) {
                NetworkResponse.UnknownError(exception)
            }
            if (clubLanguagesResponse is NetworkResponse.Success) {
                dispatch(
                    FableAction.ClubsAction.GetClubLanguagesResult(
                        FableResult.success(clubLanguagesResponse.body)
                    )
                )
            } else {
                val exception = IllegalStateException(
                    "Failed to get club languages ${clubLanguagesResponse.httpCodeTag}",
                    clubLanguagesResponse.exception
                )
                dispatch(
                    FableAction.ClubsAction.GetClubLanguagesResult(
                        FableResult.failure(exception)
                    )
                )
            }
        }
    }

    /**
     * Launched in viewModelScope: deletes the GoodReads import, always dismisses the progress
     * dialog, and shows a snackbar on failure.
     */
    fun removeImportedData() {
        viewModelScope.launch {
            val resp = goodReadsImportRepository.deleteGoodReadsImport()
            dispatch(FableAction.UI.DismissProgressDialog)
            if (resp !is NetworkResponse.Success) {
                dispatch(FableAction.UI.ShowSnackbar(messageRes = R.string.goodreads_import_remove_failed))
                FableLog.e("Failed to remove GoodReads Import")
            }
        }
    }

    /**
     * Deletes the account on the server. Success dispatches Logout; failure shows an error dialog.
     */
    suspend fun deleteAccount() {
        val response = withContext(Dispatchers.IO) {
            try {
                userRepository.deleteUser()
            } catch (ex: Exception) {
                Timber.e(ex, "Exception deleting account")
                NetworkResponse.UnknownError(ex)
            }
        }

        // The progress dialog is dismissed before the outcome is handled.
        dispatch(FableAction.UI.DismissProgressDialog)

        if (response is NetworkResponse.Success) {
            dispatch(FableAction.GlobalAppState.Logout)
        } else {
            Timber.e("Error deleting account: $response")
            dispatch(
                FableAction.UI.ShowAlertDialog(
                    R.string.delete_account_error,
                    true
                )
            )
        }
    }

  /**
   * Removes book from the owned books on the server and dispatches OwnedBookRemoved, or shows a
   * snackbar naming the book's title.
   */
  suspend fun removeOwnedBook(book: OwnedBook) {
    val response: NetworkResponse<Unit, FableError> = withContext(Dispatchers.IO) {
      try {
        repository.removeOwnedBook(book)
      } catch (exception: Exception) {
        NetworkResponse.UnknownError(exception)
      }
    }

    if (response is NetworkResponse.Success) {
      dispatch(FableAction.BookAction.OwnedBookRemoved(book))
    } else {
      dispatch(
        FableAction.UI.ShowSnackbar(
          messageRes = R.string.bookshelf_remove_owned_book_failed,
          messageFormatArgs = listOf(book.title)
        )
      )
      Timber.e("Failed to remove book from bookshelf: $book; $response")
    }
  }

  /**
   * Sends one pending highlight change according to its sync type. The response is not inspected
   * here, and an unknown type throws.
   */
  suspend fun syncHighlight(unsyncedReaderHighlight: UnsyncedReaderHighlight, bookId: String) {
    when (unsyncedReaderHighlight.syncType) {
      SyncType.Create -> repository.createHighlight(unsyncedReaderHighlight, bookId)
      SyncType.Update -> repository.updateHighlight(unsyncedReaderHighlight, bookId)
      SyncType.Delete -> repository.deleteHighlight(unsyncedReaderHighlight, bookId)
      else -> throw IllegalStateException("SyncType: ${unsyncedReaderHighlight.syncType} is unknown")
    }
  }

  /**
   * Creates and updates are written locally first and then sent. Deletes go straight to the server
   * and report their outcome through SyncAnnotationResult.
   */
  suspend fun syncAnnotation(unsyncedAnnotation: UnsyncedAnnotation) {
    when (unsyncedAnnotation.syncType) {
      // Create stores the pending annotation before the request.
      SyncType.Create -> {
        databaseAnnotationRepository.insertOrReplace(unsyncedAnnotation)
        repository.createAnnotation(unsyncedAnnotation)
      }
      SyncType.Update -> {
        var annotation = unsyncedAnnotation
        val stored = databaseAnnotationRepository.getUnsyncedAnnotation(unsyncedAnnotation.id)
        // An annotation not yet created on the server must still be synced as a create
        if (stored?.sync_type == "Create") {
          annotation = annotation.copy(syncType = SyncType.Create)
        }
        databaseAnnotationRepository.insertOrReplace(annotation)
        repository.updateAnnotation(annotation)
      }
      SyncType.Delete -> {
        // Delete is not stored locally first. A success is wrapped in a one-element list to match
        // the result type.
        val response = repository.deleteAnnotation(unsyncedAnnotation)
        dispatch(
          FableAction.AnnotationAction.SyncAnnotationResult(
            unsyncedAnnotation,
            if (response is NetworkResponse.Success) {
              FableResult.success(listOf(response.body))
            } else {
              FableResult.failure(IllegalStateException("Failed to delete annotation"))
            }
          )
        )
      }
      else -> throw IllegalStateException("SyncType: ${unsyncedAnnotation.syncType} is unknown")
    }
  }

  /**
   * Creates the highlight on the server for a club discussion and dispatches
   * DiscussHighlightResult with clubId.
   */
  suspend fun discussHighlight(unsyncedReaderHighlight: UnsyncedReaderHighlight, bookId: String, clubId: String) {
    val response: NetworkResponse<Highlight, FableError> = withContext(Dispatchers.IO) {
      try {
        repository.createHighlight(unsyncedReaderHighlight.toHighlight(bookId))
      } catch (exception: Exception) {
        Timber.e(exception, "exception thrown when creating highlight: $unsyncedReaderHighlight")
        NetworkResponse.UnknownError(exception)
      }
    }

    if (response is NetworkResponse.Success) {
      val body = response.body
      dispatch(
        FableLegacyReaderAction.Highlights.DiscussHighlightResult(
          unsyncedReaderHighlight,
          FableResult.success(body),
          clubId
        )
      )
      // When the server returns a grouped highlight, it is also dispatched to update the club's
      // grouped highlights.
      val groupedHighlight = body.grouped_highlight
      if (groupedHighlight != null) {
        dispatch(FableAction.ClubAction.UpdateGroupedHighlight(groupedHighlight))
      }
    } else {
      dispatch(
        FableLegacyReaderAction.Highlights.DiscussHighlightResult(
          unsyncedReaderHighlight,
          FableResult.failure(IllegalStateException("Failed to discuss highlight; $response")),
          clubId
        )
      )
    }
  }

// Suspending loaders for annotations, grouped highlights, book chapters and
// the free-book purchase flow, each reporting its result through dispatch.
    suspend fun getAnnotations(bookId: String, clubBookId: String) {
        // Fetches annotations for the book within clubBookId. There is no try here, so an
        // exception from the request reaches the caller.
        val response = withContext(Dispatchers.IO) {
            repository.getAnnotations(bookId, clubBookId)
        }

        if (response is NetworkResponse.Success) {
            dispatch(
                FableAction.ClubAction.GetAnnotationsResult(
                    bookId,
                    clubBookId,
                    FableResult.success(response.body)
                )
            )
        } else {
            dispatch(
                FableAction.ClubAction.GetAnnotationsResult(
                    bookId,
                    clubBookId,
                    FableResult.failure(
                        IllegalStateException(
                            "GetAnnotations failed; $response"
                        )
                    )
                )
            )
        }
    }

    /**
     * Fetches grouped highlights for clubBookId and dispatches them, or a failure that names the
     * id.
     */
    suspend fun getClubGroupedHighlights(clubBookId: String) {
        val response =
            withContext(Dispatchers.IO) {
                try {
                    repository.getClubGroupedHighlights(clubBookId)
                } catch (error: Exception) {
                    NetworkResponse.UnknownError(error)
                }
            }

        if (response is NetworkResponse.Success) {
            dispatch(
                FableAction.ClubAction.GetGroupedHighlightsResult(
                    clubBookId,
                    FableResult.success(response.body)
                )
            )
        } else {
            dispatch(
                FableAction.ClubAction.GetGroupedHighlightsResult(
                    clubBookId,
                    FableResult.failure(
                        IllegalStateException(
                            "Failed to get grouped highlights for $clubBookId; $response"
                        )
                    )
                )
            )
        }
    }

    /**
     * Fetches chapters for bookId, optionally scoped to clubBookId, and dispatches them with both
     * ids.
     */
    suspend fun getBookChapters(bookId: String, clubBookId: String?) {
        val response =
            withContext(Dispatchers.IO) {
                try {
                    repository.getBookChapters(bookId, clubBookId)
                } catch (error: Exception) {
                    NetworkResponse.UnknownError(error)
                }
            }

        if (response is NetworkResponse.Success) {
            dispatch(
                FableAction.BookAction.GetChaptersResult(
                    bookId,
                    clubBookId,
                    FableResult.success(response.body)
                )
            )
        } else {
            dispatch(
                FableAction.BookAction.GetChaptersResult(
                    bookId,
                    clubBookId,
                    FableResult.failure(
                        IllegalStateException(
                            "failed to get book chapters; $response"
                        )
                    )
                )
            )
        }
    }

    /**
     * Claims a free book, refreshes owned books, then navigates to the download of the book id
     * from the response.
     */
    suspend fun purchaseAndReadFreeBook(bookId: String, origin: AnalyticsOrigin) {
        val response =
            try {
                repository.purchaseFreeBook(bookId)
            } catch (error: Exception) {
                NetworkResponse.UnknownError(error)
            }

        if (response is NetworkResponse.Success) {
            // Owned books are reloaded before navigation.
            bookModule.getOwnedBooks()
            dispatch(FableNavigation.GoToBookDownload(response.body.id, origin = origin))
        } else {
            dispatch(FableAction.UI.ShowToast("Error processing free book"))
        }
    }

    suspend fun getOwnedBooks() {
        bookModule.getOwnedBooks()
    }

    /**
     * Fetches recently reviewed books and dispatches them or a failure result.
     */
    suspend fun getRecentlyReviewedBooks() {
        val result = withContext(Dispatchers.IO) {
            try {
                repository.getRecentlyReviewedBooks()
            } catch (ex: Exception) {
                Timber.e(ex, "getRecentlyReviewedBooks failed with an exception!")
                NetworkResponse.UnknownError(ex)
            }
        }

        if (result is NetworkResponse.Success) {
            dispatch(FableAction.BookAction.ReviewedBooksGetResult(FableResult.success(result.body)))
        } else {
            dispatch(
                FableAction.BookAction.ReviewedBooksGetResult(
                    FableResult.failure(
                        IllegalStateException("error getting owned books; $result")
                    )
                )
            )
        }
    }

    /**
     * Fetches the user's highlights and dispatches them with each book reduced to a stub.
     */
    suspend fun getUserHighlights(currentUserId: String) {
        val result = withContext(Dispatchers.IO) {
            try {
                repository.getUserHighlights(currentUserId)
            } catch (ex: Exception) {
                NetworkResponse.UnknownError(ex)
            }
        }

        if (result is NetworkResponse.Success) {
            // Replace each highlight's book with a stub that only carries its id and ISBN
            val adjustedHighlights = result.body.map { highlight ->
                val book = highlight.book
                highlight.copy(
                    book = Book(
                        id = book?.id!!,
                        isbn = highlight.book!!.isbn
                    )
                )
            }
            dispatch(FableAction.Highlights.HighlightsGetResult(FableResult.success(adjustedHighlights)))
        } else {
            dispatch(
                FableAction.Highlights.HighlightsGetResult(
                    FableResult.failure(
                        IllegalStateException("failed to get highlights for user: $currentUserId; $result")
                    )
                )
            )
        }
    }

    /**
     * Fetches discussion prompts for clubBookId and dispatches them, or a failure that names the
     * id.
     */
    suspend fun getClubBookDiscussionPrompts(clubBookId: String) {
        val result = withContext(Dispatchers.IO) {
            try {
                repository.getClubBookDiscussionPrompts(clubBookId)
            } catch (ex: Exception) {
                NetworkResponse.UnknownError(ex)
            }
        }

        if (result is NetworkResponse.Success) {
            dispatch(
                FableAction.ClubAction.GetClubBookDiscussionPromptsResult(
                    clubBookId = clubBookId,
                    discussionPrompts = FableResult.success(result.body)
                )
            )
        } else {
            dispatch(
                FableAction.ClubAction.GetClubBookDiscussionPromptsResult(
                    clubBookId = clubBookId,
                    discussionPrompts = FableResult.failure(
                        IllegalStateException("Failed to get discussion prompts for $clubBookId; $result")
                    )
                )
            )
        }
    }

    /**
     * Fetches the review tags and dispatches them as a map built by generateTagMap, together with
     * the categories. Failures are only logged.
     */
    suspend fun refreshBookReviewTags() {
        val response = reviewRepository.getBookReviewTags()
        when (response) {
            is NetworkResponse.Success -> {
                dispatch(
                    FableAction.ReviewAction.RefreshReviewTagsSuccess(
                        response.body.generateTagMap(),
                        response.body.categories
                    )
                )
            }
            else -> {
                val ex = response.getException()
                if (ex != null) Timber.e(ex, "Failed to update review tags: ${response.getHttpCodeTag()}")
                else Timber.e( "Failed to update review tags: ${response.getHttpCodeTag()}")
            }
        }
    }

    /**
     * Caches the current user's reviews, page by page.
     */
    suspend fun getCurrentUserReviews(currentUserId: String) {
        // Set on every pass; decides whether the loop fetches another page.
        var hasNextPage: Boolean
        var pageNum = 0
        do {
            Timber.i("Fetching page $pageNum of current user's reviews for ID cache")
            val res = withContext(Dispatchers.IO) {
                // The page number reaches CurrentUserReviewsLoader inside an IntRef, and the load
                // runs on the IO dispatcher.
                CurrentUserReviewsLoader(this@MainModel, currentUserId, Ref.IntRef().apply { element = pageNum }).load()
            }
            // A failed page stops the loop and keeps the pages already stored.
            if (res !is NetworkResponse.Success) {
                Timber.e("Failed to get reviews for user $currentUserId: $res")
                hasNextPage = false
            } else {
                // The user's stored reviews are deleted only once page 0 has loaded successfully,
                // so a failed first request leaves the old cache intact.
                if (pageNum == 0) {
                    databaseReviewRepository.deleteReviewsForUser(currentUserId)
                }
                // A page with a next link continues the loop, and its results are upserted either
                // way.
                hasNextPage = res.body.next != null
                databaseReviewRepository.upsertReviews(res.body.results)
            }
            // The page number advances after each pass. The five-second pause that follows applies
            // to every page, including the last, so three pages take at least fifteen seconds.
            pageNum += 1

            // Pause between pages
            delay(5.seconds)
        } while (hasNextPage)

        Timber.i("Done caching current user's review IDs")
    }

    /**
     * Starts the in-app review flow from homeActivity.
     */
    suspend fun showAppReviewDialog(homeActivity: Activity) {
        AppReviewManager.launchAppReviewFlow(homeActivity)
    }

    /**
     * Share image from a url image source.
     *
     * Returns the [Job] of the sharing work.
     */
    suspend fun shareImageByUrl(
        context: Context,
        title: TextResource,
        imageUrl: String,
        caption: TextResource,
        fallback: TextResource,
        dispatch: (Any) -> Unit
    ): Job {
        // Runs the url share inside coroutineScope with the dispatch passed in, not the model's
        // own, and returns the Job it produces.
        return coroutineScope {
            shareImageByUrl(
                dispatch,
                imageUrl,
                context,
                title,
                caption,
                fallback
            )
        }
    }

    /**
     * Share image from a file source.
     *
     * Returns the [Job] of the sharing work.
     */
    suspend fun shareImageByFile(
        context: Context,
        title: TextResource,
        imageFile: File,
        caption: TextResource,
        fallback: TextResource,
        dispatch: (Any) -> Unit
    ): Job {
        // ShareImageFileLauncher starts its work in this coroutineScope, and the resulting Job is
        // returned.
        return coroutineScope {
            ShareImageFileLauncher(
                dispatch,
                imageFile,
                context,
                title,
                caption,
                fallback
            ).start(this)
        }
    }

    /**
     * Stores annotations returned by the server and clears the pending row they replace.
     */
    suspend fun addAnnotationsToDb(
        annotations: FableResult<List<AnnotationResponse>>,
        originalUnsyncedAnnotation: UnsyncedAnnotation? = null
    ) {
        // The pending annotation is deleted only when the result succeeded.
        if (originalUnsyncedAnnotation != null && annotations.isSuccess) {
            databaseAnnotationRepository.deleteUnsyncedAnnotation(originalUnsyncedAnnotation.id)
        }
        // value is read whatever the result, and only a non-null value is written.
        annotations.value?.let {
            databaseAnnotationRepository.addAnnotationsToDb(
                it,
                originalUnsyncedAnnotation
            )
        }
    }

    suspend fun deleteAnnotationFromDb(annotationId: String) {
        databaseAnnotationRepository.deleteAnnotation(annotationId)
    }

    /**
     * Posts the chosen genre ids as a survey answer under the fixed question text. It is launched
     * in viewModelScope, and the response is not handled.
     */
    fun updateFirstTimeExperienceGenresAnalytics(userId: String, genresIdList: List<String>) {
        viewModelScope.launch {
            val surveyAnswer = FableApi.SurveyAnswer(
                question = "onboarding genre quiz",
                answer = genresIdList
            )
            repository.postSurveyAnswer(userId, surveyAnswer)
        }
    }

    suspend fun deleteUnsyncedAnnotationFromDb(
        annotationId: String
    ) {
        databaseAnnotationRepository.deleteUnsyncedAnnotation(annotationId)
    }

    suspend fun deleteAllClubBookAnnotationsFromDb(clubBookId: String) {
        databaseAnnotationRepository.deleteAllClubBookAnnotations(clubBookId)
    }

    /**
     * Makes the local owned-book table match ownedBooks. Ids no longer present are removed, then
     * each owned book is stored both as a regular book and as an owned entry.
     */
    fun addOwnedBooksToRepository(ownedBooks: List<OwnedBook>) {

        viewModelScope.launch {
            val currentLocalOwnedBookIds = databaseOwnedBookRepository.getStoredOwnedBooks().map { it.id }
            val ownedBookIds = ownedBooks.map { it.id }

            // Remove locally stored books that are no longer owned
            for (currentLocalOwnedBookId in currentLocalOwnedBookIds) {
                if (ownedBookIds.doesNotContain(currentLocalOwnedBookId)) {
                    databaseOwnedBookRepository.removeStoredOwnedBook(currentLocalOwnedBookId)
                }
            }

            // Example: with stored [a, b] and owned [b, c], a is removed and then b and c are
            // upserted.
            for (ownedBook in ownedBooks) {
                databaseBookRepository.insertOrReplaceBook(ownedBook.toRegularBook())
                databaseOwnedBookRepository.upsertStoredOwnedBook(
                    id = ownedBook.id,
                    status = ownedBook.status.value,
                    ownedAt = ownedBook.owned_at!!
                )
            }
        }
    }

    /**
     * Deletes a post on the server and then locally, then updates the feed or navigates depending
     * on origin.
     */
    suspend fun deleteUserPost(postId: String, activityId: String?, origin: AnalyticsOrigin) {
        when (withContext(Dispatchers.IO) {
            try {
                postRepository.deletePost(postId)
            } catch (t: Exception) {
                Timber.e(t, "Failed to delete post $postId")
                // An exception becomes null and falls into the failure snackbar branch.
                null
            }
        }) {
            is NetworkResponse.Success -> {
                databaseUserPostRepository.deletePost(postId)
                // Only the first matching branch runs. Any origin other than PublicProfile with an
                // activityId updates the home feed, so a UserPost deleted with an activityId does
                // not go back; GoBack happens only for UserPost or EditorialPost without an
                // activityId.
                when {
                    origin != AnalyticsOrigin.PublicProfile && activityId != null -> {
                        dispatch(FableNavigation.UpdateHomeFeedAfterDeletingPost(activityId))
                    }
                    origin == AnalyticsOrigin.UserPost || origin == AnalyticsOrigin.EditorialPost -> {
                        dispatch(FableNavigation.GoBack)
                    }
                }
            }
            else -> {
                dispatch(FableAction.UI.ShowSnackbar(messageRes = co.lanvizo.feeds.R.string.post_delete_failure))
            }
        }
    }

    /**
     * Suspending counterpart of removeImportedData that runs on the IO dispatcher. It also handles
     * thrown exceptions by dismissing the dialog and showing the same snackbar.
     */
    suspend fun removeGoodReadsImport() {
        withContext(Dispatchers.IO) {
            try {
                val resp = goodReadsImportRepository.deleteGoodReadsImport()
                dispatch(FableAction.UI.DismissProgressDialog)
                if (resp !is NetworkResponse.Success) {
                    dispatch(FableAction.UI.ShowSnackbar(messageRes = co.lanvizo.fable.R.string.goodreads_import_remove_failed))
                    Timber.e("Failed to remove GoodReads Import: $resp")
                }
            } catch (t: Exception) {
                dispatch(FableAction.UI.DismissProgressDialog)
                dispatch(FableAction.UI.ShowSnackbar(messageRes = co.lanvizo.fable.R.string.goodreads_import_remove_failed))
                Timber.e(t, "Failed to remove GoodReads Import")
            }
        }
    }

    /**
     * Fetches the monthly wrap assets through MonthlyWrapAssetsFetch on the IO dispatcher and
     * caches them in the store, or logs and shows an error snackbar.
     */
    suspend fun refreshEomWrapAssets() {
        when (val eomWrapAssetsResponse = withContext(Dispatchers.IO) {
            MonthlyWrapAssetsFetch().fetch()
        }) {
            is NetworkResponse.Success -> {
                dispatch(FableAction.BookAction.CacheEomWrapAssets(eomWrapAssetsResponse.body))
            }
            else -> {
                Timber.e(
                    eomWrapAssetsResponse.exception,
                    "Failed loading EoM Assets ($eomWrapAssetsResponse)"
                )
                dispatch(FableAction.UI.ShowSnackbar(messageRes = co.lanvizo.ui.R.string.eom_assets_error))
            }
        }
    }

    /**
     * Fetches the user's current reading goal and shows a snackbar on failure.
     */
    suspend fun getUserReadingGoal(userId: String) {
        when (
            val result = withContext(Dispatchers.IO) {
                try {
                    userRepository.getCurrentUserReadingGoal(userId)
                } catch (t: Exception) {
                    NetworkResponse.UnknownError(t)
                }
            }
        ) {
            is NetworkResponse.Success -> {
                // A goal whose id is null or empty is not dispatched.
                if (result.body.id.isNotNullOrEmpty()) {
                    dispatch(FableAction.UserAction.UserReadingGoalResult(result.body))
                }
            }
            else -> {
                Timber.e(result.exception, "Failed to get user reading goal ($result)")
                dispatch(FableAction.UI.ShowSnackbar(messageRes = co.lanvizo.ui.R.string.error_getting_reading_goal))
            }
        }
    }

    /**
     * Does nothing unless HF_DELETE_STALE_DATA is enabled. When it is, this may run the cursor fix
     * and always launches deleteStaleData.
     */
    fun massageDatabase() {
        if (featureManager.isEnabled(FeatureFlag.HF_DELETE_STALE_DATA)) {
            // The cursor fix also needs DATABASE_CURSOR_FIX and runs only while databaseFixNeeded
            // is true, so repeat calls skip it.
            if (databaseFixNeeded && featureManager.isEnabled(FeatureFlag.DATABASE_CURSOR_FIX)) {
                DatabaseFixCursorSize.execute()
                databaseFixNeeded = false
            }
            deleteStaleData()
        }
    }

    /**
     * Fetches the emoji list in viewModelScope and stores it as JSON under KEY_EMOJIS. A failed
     * response leaves the stored value unchanged.
     */
    fun updateEmojis() {
        viewModelScope.launch {
            val response = repository.getEmojis()
            if (response is NetworkResponse.Success) {
                databaseDataRepository.insertDataValue(
                    KEY_EMOJIS,
                    Common.json.encodeToString(
                        ListSerializer(EmojiItem.serializer()),
                        response.body.results
                    )
                )
            }
        }
    }
}

/**
 * Key in the data repository under which updateEmojis stores the JSON-encoded emoji list.
 */
const val KEY_EMOJIS = "emojis"
