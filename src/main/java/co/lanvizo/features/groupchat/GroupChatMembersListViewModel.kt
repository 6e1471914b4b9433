/*
 * Drives a group chat member list screen. The start event loads the chat from the local database
 * and works out whether the current user owns it. It also finds which other members have joined,
 * then refreshes their follow status from the network into the local social connection store. It
 * then collects that store's flow for the visible members, so each database update republishes
 * state through the shared fields. Other events only dispatch navigation or follow and unfollow
 * actions, reading the chat id and member list the start event stored.
 */
package co.lanvizo.features.groupchat

import androidx.lifecycle.ViewModel
import co.lanvizo.analytics.FableAnalytics
import co.lanvizo.core.AppStateRepository
import co.lanvizo.core.DatabaseGroupChatRepository
import co.lanvizo.core.DatabaseSocialConnectionRepository
import co.lanvizo.core.GroupChatRepository
import co.lanvizo.core.di.FableGraph
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.ChatUser
import co.lanvizo.data.SmallFableUser
import co.lanvizo.data.SocialConnection
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableNavigation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import timber.log.Timber

class GroupChatMembersListViewModel(private val dispatch: (dispatchable: Any) -> Unit = FableGraph.app.dispatch,
                                    private val appStateRepository: AppStateRepository = FableGraph.data.appStateRepository,
                                    private val databaseSocialConnectionRepository: DatabaseSocialConnectionRepository = FableGraph.database.socialConnectionRepository,
                                    private val databaseGroupChatRepository: DatabaseGroupChatRepository = FableGraph.database.groupChatRepository,
                                    private val groupChatRepository: GroupChatRepository = FableGraph.repository.groupChatRepository,
                                    private val track: (dispatchable: FableAnalytics) -> Unit = FableGraph.app.track,
) : ViewModel() {
    /**
     * Set by the OnStart event; the change-members navigation reads it, so it relies on OnStart
     * having run first.
     */
    private var groupChatId: String = ""
    private var currentUserId: String = ""
    private var isOwner: Boolean = false

    private var followingIds: Map<String, SocialConnection>? = null
    /**
     * Holds other joined members only: the current user and anyone whose state is not "joined" are
     * filtered out.
     */
    var visibleChatUsers: List<ChatUser> = listOf()

    /**
     * Built while the fields above still hold their defaults, so the first state has no owner
     * flag, no members and null following data.
     */
    private val mutableState = MutableStateFlow(
        GroupChatMembersListState(isOwner = isOwner, chatUsers = visibleChatUsers, followingIds = followingIds)
    )
    val state: StateFlow<GroupChatMembersListState> = mutableState

    suspend fun handleEvent(event: GroupChatMembersListEvent) {
        when (event) {
            is GroupChatMembersListEvent.OnStart -> {
                track(FableAnalytics.GroupChat.MemberListViewed)

                withContext(Dispatchers.IO) {
                    groupChatId = event.groupChatId
                    currentUserId = appStateRepository.getCurrentUser().id
                    val groupDetails = databaseGroupChatRepository.findByGroupChatId(groupChatId)
                    // The first user of the group chat is its owner
                    val getOwnerUserId = groupDetails?.users?.get(0)?.id
                    // If the chat is not stored locally or has no users, the owner id is null and
                    // isOwner stays false.
                    isOwner = currentUserId == getOwnerUserId

                    visibleChatUsers = databaseGroupChatRepository.findByGroupChatId(event.groupChatId)?.users?.filter { user ->
                        user.id != appStateRepository.getCurrentUser().id && user.state == "joined"
                    } ?: emptyList()

                    // Runs to completion inside this IO block, so server follow data is written
                    // before the collection below starts reading the store.
                    fetchAndPersistAllGroupChatMembers(groupChatId)
                }

                // Collecting suspends here while the flow keeps emitting; each emission calls
                // emitState itself, and the emitState below runs only once the collection returns.
                withContext(Dispatchers.IO) {
                    collectSocialUpdates(userIds = visibleChatUsers.map {
                        it.id
                    }.toSet())
                }

                emitState()
            }
            // Navigate
            GroupChatMembersListEvent.Dismiss -> dispatch.invoke(FableNavigation.GoBack)
            // groupSize counts visible members, so it excludes the current user and members who
            // have not joined.
            GroupChatMembersListEvent.OnChangeMembers -> dispatch.invoke(FableNavigation.GoToAddChatMembers(groupChatId = groupChatId, groupSize = visibleChatUsers.size))
            is GroupChatMembersListEvent.OnProfileClick -> dispatch.invoke(FableNavigation.GoToPublicProfile(userId = event.profileId))

            // Social actions
            is GroupChatMembersListEvent.Follow -> dispatch.invoke(FableAction.SocialNetworkAction.FollowUser(
                userId = event.userId, origin = AnalyticsOrigin.GroupChatMembersList
            ))
            is GroupChatMembersListEvent.Unfollow -> dispatch.invoke(FableAction.SocialNetworkAction.UnfollowUser(
                userId = event.userId, origin = AnalyticsOrigin.GroupChatMembersList
            ))
        }
    }

    private suspend fun fetchAndPersistAllGroupChatMembers(groupChatId: String) {
        // Any response other than Success is only logged, and stored connections stay as they
        // were.
        val response = groupChatRepository.getAllMembersOfGroupChat(groupChatId)

        if (response is NetworkResponse.Success) {
            response.body.results.forEach { serverUser ->
                val updatedSocialConnection = databaseSocialConnectionRepository.getSocialConnection(serverUser.id)

                // An existing connection keeps its stored fields and takes only the server's
                // is_following value; an unknown member gets a new connection built from the
                // server's id, picture and display name.
                if (updatedSocialConnection != null) {
                    databaseSocialConnectionRepository.updateSocialConnection(
                            newConnection = updatedSocialConnection.copy(
                                    is_following = serverUser.is_following
                            )
                    )
                } else {
                    val newServerSocialConnection = SocialConnection(
                            user = SmallFableUser(
                                    id = serverUser.id,
                                    pic = serverUser.pic,
                                    display_name = serverUser.display_name,
                            ),
                            is_following = serverUser.is_following
                    )

                    databaseSocialConnectionRepository.updateSocialConnection(
                            newConnection = newServerSocialConnection
                    )
                }
            }
        } else {
            Timber.e("Failed getting members social connection: $response")
        }
    }

    /**
     * Keys each emitted list by connection id, so a later entry with the same id replaces an
     * earlier one, then publishes a fresh state after every emission.
     */
    internal suspend fun collectSocialUpdates(userIds: Set<String>) {
        return databaseSocialConnectionRepository
                .getSocialConnectionsByIdFlow(userIds)
                .collect { updatedSocialConnections ->
                    followingIds = updatedSocialConnections.associateBy {
                        connection ->
                        connection.id
                    }
                    emitState()
                }
    }

    private suspend fun emitState() {
        GroupChatMembersListState(
                isOwner = isOwner,
                chatUsers = visibleChatUsers,
                followingIds = followingIds,
                shouldShowAddButton = isOwner && visibleChatUsers.size > 1
        ).also { newState ->
            mutableState.emit(newState)
        }
    }
}
