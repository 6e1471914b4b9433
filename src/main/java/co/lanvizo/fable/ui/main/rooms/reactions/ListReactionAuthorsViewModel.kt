/*
 * Loads the users who reacted to one chat message or feed item, exposes them as a state flow for
 * the UI, and turns follow, unfollow and profile taps into dispatched actions. The start event
 * must come first, because it sets currentUserId and the reaction kind. getReactionAuthors then
 * fetches the list, saves it to the local social-connection database and emits it.
 * collectSocialUpdates keeps watching those database rows, and each change refills followingIds
 * and re-runs emitState, so follow states refresh without a new fetch.
 */
package co.lanvizo.fable.ui.main.rooms.reactions

import androidx.lifecycle.ViewModel
import co.lanvizo.common.Common
import co.lanvizo.common.utils.DefaultDispatcherProvider
import co.lanvizo.common.utils.DispatcherProvider
import co.lanvizo.core.AppStateRepository
import co.lanvizo.core.DatabaseSocialConnectionRepository
import co.lanvizo.core.HomeFeedItemModuleInterface
import co.lanvizo.core.chatmessage.ListReactionAuthorsEvent
import co.lanvizo.core.di.FableGraph
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.SocialConnection
import co.lanvizo.data.UserReaction
import co.lanvizo.data.toSocialConnections
import co.lanvizo.features.reaction.AvailableReaction
import co.lanvizo.feeds.home.HomeFeedModule
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableNavigation
import co.lanvizo.ui.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext

/**
 * Each constructor parameter falls back to a FableGraph, Common or freshly built default when it
 * is not passed.
 */
class ListReactionAuthorsViewModel(
    private val dispatch: (Any) -> Unit = { action: Any -> Common.dispatch(action) },
    private val dispatchers: DispatcherProvider = DefaultDispatcherProvider(),
    private val appStateRepository: AppStateRepository = FableGraph.data.appStateRepository,
    private val databaseSocialConnectionRepository: DatabaseSocialConnectionRepository = FableGraph.database.socialConnectionRepository,
    homeFeedModule: HomeFeedModule = HomeFeedModule(),
    private val getItemModule: (String) -> HomeFeedItemModuleInterface = { feedType -> homeFeedModule.getItemModule(feedType) }
) : ViewModel() {

    // Set only by the start event, and emitState reads it, so no state may be emitted before that
    // event or the lateinit access throws.
    internal lateinit var currentUserId: String
    // Null until the database flow first emits; while it is null, each reaction keeps the
    // following value it came with.
    private var followingIds: Map<String, SocialConnection>? = null
    // Held in reverse of the server order.
    private var userReactions: List<UserReaction> = emptyList()
    // LOL stays only when the start event's reaction string maps to no AvailableReaction.
    private var availableReaction: AvailableReaction = AvailableReaction.LOL
    private val messageRepository = FableGraph.repository.chatMessageRepository
    // Starts as an empty list with isLoading true, so the UI shows loading until the first
    // emitState.
    private val mutableState: MutableStateFlow<ListReactionAuthorsState> =
        MutableStateFlow(ListReactionAuthorsState(emptyList(), true, availableReaction))
    val state: StateFlow<ListReactionAuthorsState> = mutableState

    suspend fun handleEvent(event: ListReactionAuthorsEvent) {
        when (event) {
            is ListReactionAuthorsEvent.OnListReactionAuthorsStart -> {
                currentUserId = appStateRepository.getCurrentUser().id
                // An unrecognised reaction string leaves the earlier value in place.
                AvailableReaction.from(event.reaction)?.let { availableReaction = it }
                // This does not return until the database flow collected in collectSocialUpdates
                // completes or the caller's coroutine is cancelled.
                getReactionAuthors(event.messageId, event.reaction, event.messageType)
            }
            is ListReactionAuthorsEvent.Follow -> dispatch(FableAction.SocialNetworkAction.FollowUser(event.userId, AnalyticsOrigin.ReactionsAuthors))
            is ListReactionAuthorsEvent.OnProfileClick -> dispatch(FableNavigation.GoToPublicProfile(event.userId))
            is ListReactionAuthorsEvent.Unfollow -> dispatch(FableAction.SocialNetworkAction.UnfollowUser(event.userId, AnalyticsOrigin.ReactionsAuthors))
            else -> {}
        }
    }

    private suspend fun getReactionAuthors(messageId: String, rawReaction: String, messageType: String) {
        // An empty messageType means a chat message; otherwise the type selects a feed item
        // module, which needs init with the id before getAuthorsForLikes, and rawReaction is then
        // unused.
        val result = if (messageType.isEmpty()) {
            messageRepository.getReactionAuthorsForMessage(messageId, rawReaction)
        } else {
            val itemModule = getItemModule(messageType)
            itemModule.init(messageId)
            itemModule.getAuthorsForLikes()
        }

        // Any non-success response emits the error string with loading off and keeps the previous
        // list, which is empty on a first load.
        if (result !is NetworkResponse.Success) {
            emitState(isLoading = false, showErrorStringRes = R.string.error_fetching_reaction_authors)
            return
        }

        val socialConnections = result.body.results.toSocialConnections()
        // Rows are written before the database flow is collected, so that flow starts from these
        // authors.
        databaseSocialConnectionRepository.updateSocialConnections(socialConnections)
        // For example, results [A, B, C] are shown as [C, B, A].
        userReactions = result.body.results.reversed()
        emitState()

        withContext(dispatchers.io()) {
            val userIds = result.body.results.map { it.id }.toSet()
            // The current user is removed because their row never shows a follow state; if only
            // they reacted, the set is empty.
            val otherUserIds = userIds - currentUserId
            collectSocialUpdates(otherUserIds)
        }
    }

    private suspend fun emitState(isLoading: Boolean = false, showErrorStringRes: Int? = null) {
        // The current user carries no follow state; others take it from the local social connections when known.
        val userReactions = userReactions.map {
            when {
                it.id == currentUserId -> it.copy(following = null)
                // An author missing from followingIds keeps their own following flag rather than
                // being cleared.
                followingIds != null -> it.copy(following = followingIds?.get(it.id)?.is_following ?: it.following)
                else -> it
            }
        }
        mutableState.emit(
            ListReactionAuthorsState(
                userReactions = userReactions,
                isLoading = isLoading,
                availableReaction = availableReaction,
                showErrorStringRes = showErrorStringRes,
                headerTitleTextResId = if (availableReaction == AvailableReaction.LIKE) R.string.liked_by else R.string.reactions,
            )
        )
    }

    // Each emission replaces followingIds as a whole and re-emits with loading off and no error,
    // for as long as the flow keeps emitting.
    internal suspend fun collectSocialUpdates(userIds: Set<String>) {
        databaseSocialConnectionRepository.getSocialConnectionsByIdFlow(userIds).collect {
            followingIds = it.associateBy { it.id }
            emitState()
        }
    }
}
