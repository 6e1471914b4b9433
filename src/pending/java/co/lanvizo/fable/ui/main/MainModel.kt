package co.lanvizo.fable.ui.main

import androidx.lifecycle.ViewModel
import co.lanvizo.core.BookRepository
import co.lanvizo.core.ClubOpenedAction
import co.lanvizo.core.DatabaseDataRepository
import co.lanvizo.core.FableRepository
import co.lanvizo.core.FeatureManager
import co.lanvizo.core.GoodReadsImportRepository
import co.lanvizo.core.GroupChatSyncModule
import co.lanvizo.core.PostRepository
import co.lanvizo.core.UserRepository
import co.lanvizo.core.di.FableGraph
import co.lanvizo.data.ActionCheckResponse
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.Book
import co.lanvizo.data.Club
import co.lanvizo.fable.ui.main.book.BookModule
import co.lanvizo.fable.ui.main.club.ClubModule
import co.lanvizo.redux.FableAction
import co.lanvizo.utils.DeviceProvider
import co.lanvizo.utils.FableLog
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import timber.log.Timber

/**
 * Each dependency defaults to its FableGraph instance, so callers can supply their own.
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
        const val SUBSCRIPTION_CHECK_DELAY = 500L

        const val SUBSCRIPTION_TIMEOUT = 10000L
    }

    var googleSignInClient: GoogleSignInClient? = null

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

    private val sharedPreferences = FableGraph.data.sharedPreferences

    private var databaseFixNeeded = true

    /**
     * Asks the server whether the user may perform the verb on the uri, dispatching an
     * ActionCheckResult that echoes the book, club, origin and flags back to the reducer.
     */
    suspend fun actionCheck(
        verb: String, uri: String, book: Book? = null, club: Club? = null,
        origin: AnalyticsOrigin? = null, attemptToJoin: Boolean = false, spectatorChatAttempt: Boolean = false,
        attemptInvite: Boolean = false, postJoinAction: ClubOpenedAction? = null
    ) {
        // Any exception from the request becomes a null response, so network failures take the
        // else branch and end in the Timber log without dispatching anything.
        val response = withContext(Dispatchers.IO) {
            try {
                repository.actionCheck(verb, uri)
            } catch (ignored: Exception) {
                null
            }
        }

        // Only a 204 counts as allowed; the success result carries no decoded body, and every
        // caller-supplied flag is passed through unchanged.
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
            // A denial is dispatched only when an error body exists and decodes as
            // ActionCheckResponse; otherwise the caller gets no ActionCheckResult at all.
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
                    // Returning here skips the generic error log below, which is meant only for
                    // responses that could not be turned into a result.
                    return
                } catch (e: Exception) {
                    // A body that fails to decode is logged with the full request context, then
                    // also reaches the generic log below.
                    FableLog.e(
                        "Action check API failure", e, "action-check-api-failure",
                        "verb: $verb uri: $uri club: $club $origin $attemptToJoin $spectatorChatAttempt $attemptInvite $book $postJoinAction"
                    )
                }
            }

            Timber.e("Error getting response from action check API: $response")
        }
    }
}
