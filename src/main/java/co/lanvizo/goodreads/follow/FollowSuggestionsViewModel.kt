/*
 * Runs the follow-suggestions screen shown after an import. It turns UI events into dispatched
 * navigation and follow actions, analytics events, and a StateFlow of screen state. Suggestions
 * are read again from the import repository each time they are used. A map of recent follow
 * changes, filled from the database's latest social-connection update and by follow-all, overrides
 * each suggestion's own flag when counting who is still unfollowed. OnStart should come first: it
 * stores the job id and starts the database collector, and until then the state stays loading.
 */
package co.lanvizo.goodreads.follow

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.lanvizo.analytics.FableAnalytics
import co.lanvizo.core.DatabaseSocialConnectionRepository
import co.lanvizo.core.GoodReadsImportRepository
import co.lanvizo.core.di.FableGraph
import co.lanvizo.core.network.FableError
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.SmallFableUser
import co.lanvizo.data.SocialConnection
import co.lanvizo.data.UserSuggestion
import co.lanvizo.goodreads.R
import co.lanvizo.goodreads.contacts.ContactImportModule
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableNavigation
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Each dependency defaults to the app graph, so callers can pass their own repositories or their
 * own dispatch and track functions.
 */
class FollowSuggestionsViewModel(
    private val goodReadsImportRepository: GoodReadsImportRepository = FableGraph.repository.goodReadsImportRepository,
    private val databaseSocialConnectionRepository: DatabaseSocialConnectionRepository = FableGraph.database.socialConnectionRepository,
    private val contactImportModule: ContactImportModule = ContactImportModule(),
    private val dispatch: (Any) -> Unit = { FableGraph.app.dispatch(it) },
    private val track: (FableAnalytics) -> Unit = { FableGraph.app.track(it) },
) : ViewModel() {

    // Starts as loading; the first emitState, from OnStart, clears the flag.
    private val mutableState: MutableStateFlow<FollowSuggestionState> =
        MutableStateFlow(FollowSuggestionState(isLoading = true))
    val state: StateFlow<FollowSuggestionState> get() = mutableState

    // Null until OnStart; read by follow-all and by the invite navigation in navigateNext.
    private var jobId: String? = null
    // Keyed by user id, where true means followed. Adding a pair for an existing id replaces its
    // value, so the latest change wins.
    internal var recentlyUpdatedConnections = mapOf<String, Boolean>()

    // Has no backing field, so each read calls the repository again, and one method may read it
    // several times.
    private val followSuggestions
        get() = goodReadsImportRepository.getFollowSuggestions()

    fun onEvent(event: FollowSuggestionEvent) {
        when (event) {
            is FollowSuggestionEvent.OnStart -> {
                jobId = event.jobId
                // Both counts use only the suggestions' own isFollowing flags and ignore
                // recentlyUpdatedConnections.
                track(
                    FableAnalytics.GoodReadsContactImport.FollowSuggestionsShown(
                        numSuggestionsFollowed = followSuggestions.filter { it.isFollowing }.size,
                        numSuggestionsUnfollowed = followSuggestions.filterNot { it.isFollowing }.size
                    )
                )
                emitState(isLoading = false)
                // Runs until viewModelScope is cancelled, and null updates are skipped.
                viewModelScope.launch {
                    databaseSocialConnectionRepository.mostRecentSocialConnectionUpdateFlow().collect {
                        it?.let {
                            // A null is_following is stored as false, so that user counts as
                            // unfollowed.
                            recentlyUpdatedConnections = recentlyUpdatedConnections + Pair(
                                it.id,
                                it.is_following == true
                            )
                            emitState()
                        }
                    }
                }
            }
            is FollowSuggestionEvent.Close -> {
                // Clears both suggestion lists before leaving, whereas navigateNext clears only
                // the follow list.
                goodReadsImportRepository.clearFollowSuggestions()
                goodReadsImportRepository.clearInviteSuggestions()
                dispatch(FableNavigation.GoBack)
            }
            is FollowSuggestionEvent.Next -> {
                navigateNext()
            }
            is FollowSuggestionEvent.FollowAll -> {
                followAllSuggestions(jobId)
            }
            is FollowSuggestionEvent.Follow -> {
                event.userId?.let {
                    dispatch(
                        FableAction.SocialNetworkAction.FollowUser(
                            userId = it,
                            origin = AnalyticsOrigin.ContactImportFollowSuggestions
                        )
                    )
                    // The map is not changed here; it changes only through the database collector
                    // or follow-all.
                    emitState()
                }
            }
            is FollowSuggestionEvent.Unfollow -> {
                event.userId?.let {
                    dispatch(
                        FableAction.SocialNetworkAction.UnfollowUser(
                            userId = it,
                            origin = AnalyticsOrigin.ContactImportFollowSuggestions
                        )
                    )
                    emitState()
                }
            }
            is FollowSuggestionEvent.OpenProfile -> {
                event.userId?.let {
                    track(FableAnalytics.GoodReadsContactImport.TappedProfile)
                    dispatch(FableNavigation.GoToPublicProfile(userId = it))
                }
            }
        }
    }

    private fun followAllSuggestions(jobId: String?) {
        viewModelScope.launch {
            // A thrown exception other than cancellation becomes UnknownError, so one branch handles
            // every failure.
            val response: NetworkResponse<Unit, FableError> = try {
                goodReadsImportRepository.followAllSuggestions(
                    jobId = jobId
                )
            } catch (e: CancellationException) {
                // Rethrown so that cancelling the scope is not reported as a failure toast.
                throw e
            } catch (e: Exception) {
                Timber.e(e, "Failed to follow all suggestions")
                NetworkResponse.UnknownError(e)
            }
            if (response !is NetworkResponse.Success) {
                Timber.e("Failed to follow all suggestions: $response")
                dispatch(FableAction.UI.ShowToast(messageRes = R.string.followed_all_error))
            } else {
                Timber.i("Successfully followed all suggestions")
                // numSuggestions counts every suggestion, including ones already followed.
                track(FableAnalytics.GoodReadsContactImport.FollowedAll(numSuggestions = followSuggestions.size))
                // unfollowedCount runs before the map update below. For example, with 8
                // suggestions of which 3 are followed, the toast gets 5.
                dispatch(
                    FableAction.UI.ShowToast(
                        messageRes = R.string.followed_all,
                        formatArgs = listOf(unfollowedCount())
                    )
                )

                // Suggestions without a user_id are dropped. The filter ensures the !! below never
                // meets null.
                recentlyUpdatedConnections = recentlyUpdatedConnections + followSuggestions
                    .filter { it.user_id != null }
                    .map { Pair(it.user_id!!, true) }
                // Also writes the follows to the database, which may send them back through the
                // OnStart collector as well.
                databaseSocialConnectionRepository.updateSocialConnections(
                    newConnections = followSuggestions.filter {
                        it.user_id != null
                    }.map {
                        SocialConnection(
                            user = SmallFableUser(
                                id = it.user_id!!,
                                pic = it.avatar,
                                display_name = it.display_name
                            ),
                            is_following = true
                        )
                    }
                )

                // Reached only on success; after a failure the user stays on this screen with an
                // error toast.
                navigateNext()
            }
        }
    }

    private fun navigateNext() {

        // Inside with, hasInviteSuggestions is called on contactImportModule.
        with(contactImportModule) {
            track(FableAnalytics.GoodReadsContactImport.FollowSuggestionsNext)

            when {
                hasInviteSuggestions() -> {
                    dispatch(FableNavigation.GoToInviteSuggestionsFragment(jobId))
                }
                else -> {
                    // The invite list is left alone here, unlike Close.
                    goodReadsImportRepository.clearFollowSuggestions()
                    dispatch(FableNavigation.GoBack)
                }
            }
        }
    }

    // Recent local follow changes take precedence over the suggestion's own following flag.
    private fun unfollowedCount(): Int {
        // Suppose a suggestion says it is followed but the map holds false for that id: it counts
        // as unfollowed. A map value of true never counts, and with no entry the suggestion's own
        // flag decides.
        return followSuggestions.count {
            when (recentlyUpdatedConnections[it.user_id]) {
                true -> false
                false -> true
                null -> !it.isFollowing
            }
        }
    }

    private fun emitState(
        isLoading: Boolean = false,
        suggestions: List<UserSuggestion> = followSuggestions
    ) {
        // The suggestions argument fills only the list field, while the button and the counts use
        // a fresh repository read. With 6 suggestions and 2 unfollowed, the button shows; with 5
        // suggestions it never shows.
        mutableState.value = FollowSuggestionState(
            isLoading = isLoading,
            followSuggestions = suggestions,
            recentlyUpdatedConnections = recentlyUpdatedConnections,
            showFollowAllButton = followSuggestions.size > FOLLOW_ALL_BUTTON_LIMIT
                    && unfollowedCount() > 1,
            unfollowedCount = unfollowedCount(),
            actionButtonText = when {

                // Uses the same check as navigateNext, so the label matches where the button
                // leads.
                contactImportModule.hasInviteSuggestions() -> R.string.follow_suggestions_next
                else -> R.string.follow_suggestions_done
            }
        )
    }

    companion object {
        /**
         * The comparison is strict, so at least 6 suggestions are needed before the follow-all
         * button appears.
         */
        private const val FOLLOW_ALL_BUTTON_LIMIT = 5
    }
}
