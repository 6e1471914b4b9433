/*
 * Drives the options sheet for one group chat in the inbox, turning UI events into repository
 * calls, analytics and navigation. OnInboxOptionsStart must come first: it stores the chat id and
 * works out ownership, and every later event reads those two fields. Delete takes one of two
 * network paths based on ownership. On success it clears the local copy, tracks the outcome and
 * navigates back. On failure it logs and shows a snackbar instead.
 */
package co.lanvizo.features.groupchat

import androidx.lifecycle.ViewModel

import co.lanvizo.analytics.FableAnalytics
import co.lanvizo.common.Common
import co.lanvizo.core.AppStateRepository
import co.lanvizo.core.DatabaseGroupChatRepository
import co.lanvizo.core.GroupChatRepository
import co.lanvizo.core.di.FableGraph
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.groupchat.R
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableNavigation

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext

import timber.log.Timber

class GroupChatInboxOptionsViewModel(
    private val dispatch: (Any) -> Unit = Common::dispatch,
    private val appStateRepository: AppStateRepository = FableGraph.data.appStateRepository,
    private val track: (FableAnalytics) -> Unit = FableGraph.app.track,
    private val databaseGroupChatRepository: DatabaseGroupChatRepository = FableGraph.database.groupChatRepository,
    private val groupChatNetworkRepository: GroupChatRepository = FableGraph.repository.groupChatRepository,
) : ViewModel() {
    /**
     * Stays false until the start event sets it, so a delete before then takes the leave path.
     */
    private var isOwner: Boolean = false

    private var groupChatId: String = ""

    /**
     * Seeded with the default false, so the sheet renders non-owner options until emitState
     * publishes the real value.
     */
    private val mutableState = MutableStateFlow(
        GroupChatOptionsState(
            isOwner = isOwner
        )
    )

    val state: StateFlow<GroupChatOptionsState> = mutableState

    suspend fun handleEvent(event: GroupChatOptionsEvent) {
        when (event) {
            is GroupChatOptionsEvent.OnInboxOptionsStart -> withContext(Dispatchers.IO) {
                groupChatId = event.groupChatId

                // Owner means the first user flagged is_creator in the locally stored chat has the
                // current user's id. A chat missing from the database, or one with no creator,
                // yields null here.
                isOwner = databaseGroupChatRepository.findByGroupChatId(groupChatId)?.users?.firstOrNull { it.is_creator }?.id == appStateRepository.currentUser.id

                emitState()
            }

            is GroupChatOptionsEvent.OnViewMembers -> {
                dispatch(FableNavigation.GoToGroupChatMembersList(groupChatId))
            }

            is GroupChatOptionsEvent.OnDeleteClicked -> {
                // The IO block returns whether the request succeeded, so navigation is dispatched
                // back on the caller's context.
                val succeeded = withContext(Dispatchers.IO) {
                    // Non-owners only mark their own membership as "left"; only an owner removes
                    // the chat for everyone.
                    val result = if (!isOwner) {
                        groupChatNetworkRepository.changeMemberStatus(
                            groupChatId = groupChatId,
                            userId = appStateRepository.currentUser.id,
                            status = "left"
                        )
                    } else {
                        groupChatNetworkRepository.deleteGroupChat(groupChatId)
                    }

                    when (result) {
                        is NetworkResponse.Success<*> -> {
                            // The local row is removed only after the server confirms, so a failed
                            // request leaves the inbox unchanged.
                            databaseGroupChatRepository.deleteGroupChat(groupChatId)

                            when (isOwner) {
                                true -> track(FableAnalytics.GroupChat.ConversationDeleted)
                                false -> track(FableAnalytics.GroupChat.ConversationLeft)
                            }

                            true
                        }

                        else -> {
                            Timber.e("failed to delete conversation $result")

                            dispatch(
                                FableAction.UI.ShowSnackbar(
                                    messageRes = R.string.couldnt_delete_chat_try_again
                                )
                            )

                            // Returning false skips the go-back navigation below.
                            return@withContext false
                        }
                    }
                }

                if (succeeded) {
                    dispatch(FableNavigation.GoBackIfInGroupChatConversation)
                }
            }

            is GroupChatOptionsEvent.Dismiss -> dispatch(FableNavigation.GoBack)
        }
    }

    /**
     * Rebuilds the whole state from the isOwner field; StateFlow ignores a value equal to the
     * current one.
     */
    private suspend fun emitState() = mutableState.emit(
        GroupChatOptionsState(
            isOwner = isOwner,
        )
    )
}
