/*
 * Loads the signed-in user's group chat inbox from the server into a local database and rebuilds
 * the screen state from that database. OnStart resolves the user id, fetches the first page,
 * starts realtime listeners when a push channel exists, and then collects the database flow. Each
 * database emission is split into joined and invited lists by the current user's own membership
 * state. The paging offset, loading flags and view type are mutable fields shared by the event
 * handler, the fetch and emitState, and each change is published by rebuilding the whole state.
 */
package co.lanvizo.features.groupchat

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import co.lanvizo.analytics.FableAnalytics
import co.lanvizo.core.PushService
import co.lanvizo.core.AppStateRepository
import co.lanvizo.core.DatabaseGroupChatRepository
import co.lanvizo.core.GroupChatAblyRepository
import co.lanvizo.core.GroupChatRepository
import co.lanvizo.core.di.FableGraph
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.core.transformToGroupChatSummaries
import co.lanvizo.data.ChatUser
import co.lanvizo.data.GroupChatSummary
import co.lanvizo.groupchat.R
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableNavigation
import co.lanvizo.utils.extractCursorOffset
import co.lanvizo.utils.isNotNullOrEmpty

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class GroupChatInboxViewModel(
    private val dispatch: (Any) -> Unit = FableGraph.app.dispatch,
    private val databaseGroupChatRepository: DatabaseGroupChatRepository = FableGraph.database.groupChatRepository,
    private val track: (FableAnalytics) -> Unit = FableGraph.app.track,
    private val groupChatRepository: GroupChatRepository = FableGraph.repository.groupChatRepository,
    private val appStateRepository: AppStateRepository = FableGraph.data.appStateRepository,
    private val groupChatAblyRepository: GroupChatAblyRepository = FableGraph.repository.groupChatAblyRepository,
) : ViewModel() {
    /**
     * Offset for the next page request; reset to 0 on OnStart and advanced from the response's
     * next cursor after each successful fetch.
     */
    private var nextPageOffset: Int = 0
    private var pushChannel: String? = null
    private var userId: String = ""
    /**
     * Holds "joined" or "invited"; emitState uses it to pick the shown list and the toggle
     * button's label and count.
     */
    private var viewType: String = "joined"
    private var isLoading: Boolean = true
    /**
     * Cleared after the first successful fetch, so the joined cache wipe and the inbox-viewed
     * event run once per view model; a later OnStart resets the offset but not this flag.
     */
    private var isInitialFetch: Boolean = true
    private var hasNextPage: Boolean = true
    /**
     * Keyed by summary id, with entries only for joined summaries.
     */
    private var visibleUsersMap: Map<String, List<ChatUser>> = emptyMap()
    var joinedChatSummaries: List<GroupChatSummary> = emptyList()
    var invitedChatSummaries: List<GroupChatSummary> = emptyList()
    /**
     * Seeded from the field defaults; the first emitState call replaces it.
     */
    private val mutableState: MutableStateFlow<GroupChatInboxState> = MutableStateFlow(
        GroupChatInboxState(
            chatSummaries = joinedChatSummaries,
            summaryIdToVisibleUsersMap = visibleUsersMap,
            userId = userId,
            isLoading = isLoading,
            buttonTitleResource = R.string.conversations_number,
            buttonNumber = 0,
            hasNextPage = hasNextPage
        )
    )
    val state: StateFlow<GroupChatInboxState> =
        mutableState

    /**
     * Suspends until the event is handled; for OnStart that lasts as long as the database flow is
     * collected.
     */
    suspend fun handleEvent(event: GroupChatInboxEvent) {
        when (event) {
            is GroupChatInboxEvent.OnStart -> {
                // A usable current-user id wins over the event's id; see getUserId.
                userId = appStateRepository.currentUser.id.getUserId(event.userId)
                isLoading = true
                nextPageOffset = 0
                // Publishes the loading state before the network call so the screen shows progress
                // at once.
                emitState()

                // Fetch results go to the database, not to state; the collector below turns them
                // into state.
                fetchJoinedConversations()
                pushChannel = appStateRepository.currentUser.push_channel
                // Realtime listeners start only when the current user has a push channel.
                pushChannel?.let {
                    groupChatAblyRepository.initialize(it)
                    connectAblyAndMessageListeners()
                }
                // Every database change, whether from a fetch or a realtime event, rebuilds both
                // lists and ends loading.
                databaseGroupChatRepository.getAllGroupChatsFlow().collect {
                    // A chat listing the current user with state "invited" goes only to
                    // invitedChatSummaries.
                    joinedChatSummaries =
                        filterGroupChatsState(it.transformToGroupChatSummaries(), "joined")
                    invitedChatSummaries =
                        filterGroupChatsState(it.transformToGroupChatSummaries(), "invited")
                    isLoading = false
                    // Built from joined summaries only, so chats in the invited list have no
                    // entry.
                    visibleUsersMap = filterToVisibleUsers(joinedChatSummaries)
                    emitState()
                }
            }

            is GroupChatInboxEvent.OnChatRequestClick -> {
                // Flips the view; any value other than "joined" becomes "joined".
                viewType = if (viewType == "joined") {
                    "invited"
                } else {
                    "joined"
                }
                emitState()
            }

            GroupChatInboxEvent.OnMessageCreateClicked -> dispatch(FableNavigation.GoToCreateChat)
            is GroupChatInboxEvent.OnSummaryClicked -> dispatch(
                FableNavigation.GoToGroupChatConversation(event.groupChatId)
            )

            is GroupChatInboxEvent.OnSummaryMenuClicked -> dispatch(
                FableNavigation.GoToGroupChatInboxOptions(event.groupChatId)
            )

            is GroupChatInboxEvent.OnScrollToBottom -> fetchJoinedConversations()
            GroupChatInboxEvent.OnBackButtonClick -> dispatch(FableNavigation.GoBack)
        }
    }

    /**
     * Fetches one page at nextPageOffset, records paging info and stores the page; the screen
     * updates through the database flow.
     */
    private suspend fun fetchJoinedConversations() {
        // The repository call runs on the IO dispatcher, and the result is handled back on the
        // caller's context.
        when (val response = withContext(Dispatchers.IO) {
            groupChatRepository.getGroupChats(
                offset = nextPageOffset
            )
        }) {
            is NetworkResponse.Success -> {
                val groupChatInboxResponse = response.body
                val groupChatSummaries = groupChatInboxResponse.results
                if (isInitialFetch) {
                    isInitialFetch = false
                    // Clears stored joined chats once, before the first page is saved, so chats
                    // the server no longer returns drop out.
                    databaseGroupChatRepository.deleteGroupChatByStatus("joined")
                    track(
                        FableAnalytics.GroupChat.ViewedInbox(
                            groupChatInboxResponse.count,
                            groupChatSummaries.count {
                                // Counts unread chats in this page only, while the first value is
                                // the response's total count.
                                !it.is_read
                            }
                        )
                    )
                }
                if (groupChatInboxResponse.next != null) {
                    // A next cursor carrying offset 20 sets the offset to 20; if no offset can be
                    // extracted it becomes 0.
                    nextPageOffset = groupChatInboxResponse.next.extractCursorOffset() ?: 0
                    hasNextPage = true
                } else {
                    hasNextPage = false
                }
                // Saved as the current user's chats; the database flow in OnStart turns them into
                // state.
                databaseGroupChatRepository.updateGroupChats(
                    posts = groupChatSummaries,
                    userId = userId
                )
            }

            else -> {
                // Any non-success response shows a snackbar.
                dispatch(
                    FableAction.UI.ShowSnackbar(
                        messageRes = R.string.failed_getting_joined_conversations
                    )
                )
                // Loading is cleared here because no database write follows a failure to trigger
                // the collector.
                isLoading = false
                emitState()
            }
        }
    }

    /**
     * Keeps summaries whose member list has an entry for the current user with the given state.
     */
    private fun filterGroupChatsState(
        groupChats: List<GroupChatSummary>,
        userState: String
    ): List<GroupChatSummary> =
        groupChats.filter { groupChatSummary ->
            groupChatSummary.users.any { chatUser ->
                chatUser.id == userId && chatUser.state == userState
            }
        }

    // Prefers the signed-in user's id, falling back to the deep-link id.
    private fun String.getUserId(deepLinkUserId: String?): String {
        // With id "unknown" and deep-link id "42" this returns "42"; with an empty id and no
        // deep-link id it returns "".
        return when {
            this.isNotNullOrEmpty() && this != "unknown" -> this
            deepLinkUserId != null -> deepLinkUserId
            else -> ""
        }
    }

    /**
     * In the joined view the button shows the invite count with the requests label; in the invited
     * view it shows the joined count with the conversations label; any other view type falls back
     * to joined.
     */
    private suspend fun emitState() {
        mutableState.emit(
            when (viewType) {
                "joined" -> GroupChatInboxState(
                    chatSummaries = joinedChatSummaries,
                    userId = userId,
                    summaryIdToVisibleUsersMap = visibleUsersMap,
                    isLoading = isLoading,
                    buttonTitleResource = R.string.requests_number,
                    buttonNumber = invitedChatSummaries.size,
                    hasNextPage = hasNextPage
                )

                "invited" -> GroupChatInboxState(
                    chatSummaries = invitedChatSummaries,
                    userId = userId,
                    summaryIdToVisibleUsersMap = visibleUsersMap,
                    isLoading = isLoading,
                    buttonTitleResource = R.string.conversations_number,
                    buttonNumber = joinedChatSummaries.size,
                    hasNextPage = hasNextPage
                )

                else -> GroupChatInboxState(
                    chatSummaries = joinedChatSummaries,
                    userId = userId,
                    summaryIdToVisibleUsersMap = visibleUsersMap,
                    isLoading = isLoading,
                    buttonTitleResource = R.string.requests_number,
                    buttonNumber = invitedChatSummaries.size,
                    hasNextPage = hasNextPage
                )
            }
        )
    }

    /**
     * Maps each summary id to the members whose state is "joined".
     */
    private fun filterToVisibleUsers(joinedChatSummaries: List<GroupChatSummary>): Map<String, List<ChatUser>> {
        val visibleUsersMap = mutableMapOf<String, List<ChatUser>>()

        joinedChatSummaries.forEach { chatSummary ->
            visibleUsersMap[chatSummary.id] = chatSummary.users.filter {
                it.state == "joined"
            }
        }
        return visibleUsersMap
    }

    private suspend fun connectAblyAndMessageListeners() {
        // Realtime events change only the database, and the OnStart collector then rebuilds state.
        groupChatAblyRepository.connectAblyAndMessageListeners { type, groupChatSummary ->
            when (type) {
                // Create and update both save the single summary for the current user, launched in
                // viewModelScope so the write is cancelled with the view model.
                PushService.GroupActivityType.CREATED,
                PushService.GroupActivityType.UPDATED,
                -> viewModelScope.launch {
                    databaseGroupChatRepository.updateGroupChats(
                        posts = listOf(groupChatSummary),
                        userId = userId
                    )
                }

                // Removes the chat by id; the next database emission drops it from both lists.
                PushService.GroupActivityType.DELETED -> {
                    viewModelScope.launch {
                        databaseGroupChatRepository.deleteGroupChat(groupChatSummary.id)
                    }
                }
            }
        }
    }
}
