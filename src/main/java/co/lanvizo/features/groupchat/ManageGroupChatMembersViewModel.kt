/*
 * Drives a screen for choosing members of a group chat, either for a new chat or to add to an
 * existing one. Search events go to an inner search view model, and OnStart begins collecting its
 * state, so each query or cleared search loads a page of candidate users that handleResponse turns
 * into SuggestedUser entries. Selection, paging cursor, loading and save flags live in private
 * vars, and emitState copies them into an immutable ManageChatState after changes. Saving either
 * creates a chat from the checked ids or adds them to the known chat, then refreshes the local
 * database copy and navigates to the conversation. OnStart has to come first, since nothing loads
 * before it and a null groupChatId makes saving create a new chat.
 */
package co.lanvizo.features.groupchat

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.lanvizo.analytics.FableAnalytics
import co.lanvizo.core.AppStateRepository
import co.lanvizo.core.DatabaseGroupChatRepository
import co.lanvizo.core.GroupChatRepository
import co.lanvizo.core.di.FableGraph
import co.lanvizo.core.network.FableError
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.data.socialaccount.GroupChatUserResponse
import co.lanvizo.groupchat.R
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableNavigation
import co.lanvizo.ui.views.search.FableSearchEvent
import co.lanvizo.ui.views.search.FableSearchState
import co.lanvizo.ui.views.search.FableSearchViewModel
import co.lanvizo.utils.extractCursorOffset
import co.lanvizo.utils.isNotNullOrEmpty
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Every collaborator defaults to an instance from FableGraph, so a caller may pass its own in
 * place of any of them.
 */
class ManageGroupChatMembersViewModel(
        private val dispatch: (Any) -> Unit = FableGraph.app.dispatch,
        private val searchViewModel: FableSearchViewModel = FableSearchViewModel(),
        private val groupChatRepository: GroupChatRepository = FableGraph.repository.groupChatRepository,
        private val databaseGroupChatRepository: DatabaseGroupChatRepository = FableGraph.database.groupChatRepository,
        private val appStateRepository: AppStateRepository = FableGraph.data.appStateRepository,
        private val track: (FableAnalytics) -> Unit = FableGraph.app.track,
) : ViewModel() {

    /**
     * Starts with isLoading and hasNextPage true and an empty list, so the screen shows loading
     * until the first page returns.
     */
    private val mutableState = MutableStateFlow(
        ManageChatState(
            suggestedUsers = emptyList(),
            checkedUsers = emptyList(),
            saveEnabled = false,
            hasNextPage = true,
            isLoading = true,
            fableSearchState = searchViewModel.stateFlow.value,
        )
    )
    val state: StateFlow<ManageChatState> = mutableState

    /**
     * Null means a new chat is being built; only OnStart sets it, and it decides both which search
     * call and which save path is used.
     */
    private var groupChatId: String? = null
    /**
     * Count of members already in the chat, added to the checked count when enforcing
     * MAX_USER_SELECTED.
     */
    private var groupSize = 0
    /**
     * Offset of the next page, read from the server's next link; it is reset to 0 when the search
     * is cleared.
     */
    private var nextPageCursor = 0
    private var saveEnabled = false
    private var suggestedUsers: List<SuggestedUser> = emptyList()
    private var checkedUsers: List<SuggestedUser> = emptyList()
    private var isLoading = true
    private var hasNextPage = true
    /**
     * Held so a repeated OnStart cancels the earlier collector instead of running two at once.
     */
    private var searchJob: Job? = null

    /**
     * Only forwards the event; any resulting load happens in handleSearchState through the
     * collector started by OnStart.
     */
    fun handleSearchEvent(event: FableSearchEvent) {
        searchViewModel.onEvent(event)
    }

    /**
     * Suspends on network calls for saves and scrolling, so callers must run it from a coroutine.
     */
    suspend fun handleEvent(event: ManageChatEvent) {
        when (event) {
            is ManageChatEvent.OnStart -> {
                groupChatId = event.groupChatId
                groupSize = event.groupSize
                // Searches use the chat's id, so collection starts here and replaces any earlier
                // collector. A StateFlow hands its current value to a new collector, so the
                // current search state is handled as soon as collection starts.
                searchJob?.cancel()
                searchJob = viewModelScope.launch {
                    searchViewModel.stateFlow.collect { handleSearchState(it) }
                }
            }
            is ManageChatEvent.OnCancel -> {
                dispatch(FableNavigation.GoBack)
            }
            is ManageChatEvent.OnSave -> {
                // A known chat id means members are added to that chat; otherwise a new chat is
                // created from the checked users.
                groupChatId?.let {
                    // existing group chat
                    saveChat(it)
                } ?: run {
                    // new group chat
                    createChat()
                }
            }
            is ManageChatEvent.OnScrollToBottom -> loadMembersByOffset(false)
            is ManageChatEvent.OnUserSelected -> {
                // The check runs before adding, so the total can reach the cap but not pass it.
                // With groupSize 15 and 3 checked, 18 < 19 lets a fourth user in; the next try
                // gives 19, which fails and shows the limit snackbar.
                if ((checkedUsers.size + groupSize) < MAX_USER_SELECTED) {
                    selectMember(event.user)
                } else {
                    track(FableAnalytics.GroupChat.MemberLimitReached)
                    dispatch(
                        FableAction.UI.ShowSnackbar(
                            messageRes = R.string.reached_maximum_limit,
                            icon = co.lanvizo.ui.R.drawable.ic_alert_circle_yellow
                        )
                    )
                }
            }
            is ManageChatEvent.OnUserDeselected -> deselectMember(event.user)
        }
    }

    /**
     * A query replaces the list with its first page; a cleared search resets paging and reloads
     * the first unfiltered page, as refreshList defaults to true.
     */
    private suspend fun handleSearchState(state: FableSearchState) {
        when (state) {
            is FableSearchState.Query -> loadMembersByQuery(state.query)
            is FableSearchState.Empty -> {
                hasNextPage = true
                nextPageCursor = 0
                loadMembersByOffset()
            }
        }
        // Runs after either branch, so a failed load still publishes isLoading false and the
        // latest search state.
        emitState()
    }

    private suspend fun selectMember(user: SuggestedUser) {
        // Builds a new list rather than changing the one already emitted in state.
        checkedUsers += user
        saveEnabled = checkedUsers.isNotEmpty()

        val existing = suggestedUsers.find { it.id == user.id }
        // Flips the flag on the same object held in suggestedUsers, matched by id, so the visible
        // row shows the selection.
        existing?.isSelected = true

        emitState()
    }

    private suspend fun deselectMember(user: SuggestedUser) {
        // Removes the first entry equal to user under SuggestedUser's equality, while the row flag
        // below is matched by id.
        checkedUsers -= user
        saveEnabled = checkedUsers.isNotEmpty()

        val existing = suggestedUsers.find { it.id == user.id }
        existing?.isSelected = false

        emitState()
    }

    private suspend fun createChat() {
        // Ids are sent in the order the users were checked.
        val memberIds = checkedUsers.map { it.id }
        val response = withContext(Dispatchers.IO) { groupChatRepository.createGroupChat(memberIds) }
        when (response) {
            is NetworkResponse.Success -> {
                val groupChat = response.body
                // Navigation uses the id the server assigned to the new chat.
                dispatch(FableNavigation.GoToNewGroupChatConversation(groupChat.id))
                track(
                    FableAnalytics.GroupChat.ConversationCreated(
                            groupChatId = groupChat.id,
                            members = groupChat.users.size,
                    )
                )
            }
            else -> {
                // Any non-success response ends up here; checkedUsers is left as is, so saving can
                // be tried again.
                Timber.e("Unable to create chat: $response")
                dispatch(
                    FableAction.UI.ShowSnackbar(
                        messageRes = R.string.failed_creating_a_chat
                    )
                )
            }
        }
    }

    private suspend fun saveChat(groupChatId: String) {
        val memberIds = checkedUsers.map { it.id }
        val response = withContext(Dispatchers.IO) {
            groupChatRepository.addMembersToGroupChat(
                    userIds = memberIds,
                    groupChatId = groupChatId,
            )
        }
        when (response) {
            is NetworkResponse.Success -> {
                // The local copy is refreshed before the success snackbar and navigation are
                // dispatched.
                updateLocalGroupChats(groupChatId)
                track(
                    FableAnalytics.GroupChat.MembersAdded(
                            groupChatId = groupChatId,
                            numberAdded = memberIds.size
                    )
                )
                dispatch(FableAction.UI.ShowSnackbar(
                    messageRes = R.string.user_was_added,
                    icon = co.lanvizo.ui.R.drawable.ic_success_check_green
                ))
                dispatch(FableNavigation.GoToNewGroupChatConversation(response.body.id))
            }
            else -> {
                Timber.e("Unable to add members to chat: $response")
                dispatch(
                    FableAction.UI.ShowSnackbar(
                        messageRes = R.string.failed_adding_member_to_chat
                    )
                )
            }
        }
    }

    /**
     * Fetches the updated chat and writes it to the database for the current user. A failure here
     * only shows a snackbar; saveChat still tracks and navigates afterwards.
     */
    private suspend fun updateLocalGroupChats(groupChatId: String) {
        val networkResponse = withContext(Dispatchers.IO) {
            groupChatRepository.getGroupChatById(groupChatId)
        }
        when (networkResponse) {
            is NetworkResponse.Success -> {
                val groupChat = networkResponse.body
                databaseGroupChatRepository.updateGroupChats(
                        posts = listOf(groupChat),
                        userId = appStateRepository.getCurrentUser().id,
                )
            }
            else -> {
                Timber.e("Unable to get joined conversation: $networkResponse")
                dispatch(FableAction.UI.ShowSnackbar(
                    messageRes = R.string.failed_getting_joined_conversations
                ))
            }
        }
    }

    /**
     * No offset is passed, so this always asks for the first page, and refreshList true replaces
     * the list rather than appending to it.
     */
    private suspend fun loadMembersByQuery(query: String) {
        val response = withContext(Dispatchers.IO) {
            groupChatId?.let { groupChatRepository.queryExistingGroupChatUsers(
                    query = query,
                    groupChatId = it
            ) } ?: run {
                // new group chat
                groupChatRepository.querySearchGroupChatUsers(
                        query = query,
                )
            }
        }
        handleResponse(response = response, refreshList = true)
    }

    /**
     * Scrolling passes false to append the page; a cleared search uses the default true to replace
     * the list. Once the last page is reached, calls return at once.
     */
    private suspend fun loadMembersByOffset(refreshList: Boolean = true) {
        if (!hasNextPage) return

        // While a search is shown, its next page is asked for with the same query.
        val query = (searchViewModel.stateFlow.value as? FableSearchState.Query)?.query
        val response = withContext(Dispatchers.IO) {
            groupChatId?.let { groupChatRepository.queryExistingGroupChatUsers(
                    offset = nextPageCursor,
                    query = query,
                    groupChatId = it
            ) } ?: run {
                // new group chat
                if (query != null) groupChatRepository.querySearchGroupChatUsers(offset = nextPageCursor, query = query)
                else groupChatRepository.searchGroupChatUsers(
                        offset = nextPageCursor,
                )
            }
        }
        handleResponse(response = response, refreshList = refreshList)
    }

    /**
     * Shared by query and paging loads; refreshList decides whether the page replaces or extends
     * suggestedUsers.
     */
    private suspend fun handleResponse(
            response: NetworkResponse<GroupChatUserResponse, FableError>,
            refreshList: Boolean,
    ) {
        when (response) {
            is NetworkResponse.Success -> {
                isLoading = false

                // A null next link marks the last page, and later scroll loads then stop at the
                // hasNextPage guard.
                val next = response.body.next
                if (next != null) {
                    nextPageCursor = next.extractCursorOffset()!!
                    hasNextPage = true
                } else {
                    hasNextPage = false
                }

                // Results without an id or display name are dropped. isSelected is recomputed by
                // id from checkedUsers, so selections stay marked across new searches and pages.
                val responses = response.body.results.mapNotNull { groupChatUserResultResponse ->
                    if (groupChatUserResultResponse.id.isNotNullOrEmpty() && groupChatUserResultResponse.displayName.isNotNullOrEmpty()) {
                        SuggestedUser(
                                id = groupChatUserResultResponse.id!!,
                                displayName = groupChatUserResultResponse.displayName!!,
                                pic = groupChatUserResultResponse.pic,
                                isSelected = checkedUsers.find { it.id == groupChatUserResultResponse.id } != null,
                        )
                    } else {
                        null
                    }
                }
                // For example, a 20-user first page followed by a 20-user scroll page gives 40
                // entries, while a new query resets the list to its own page.
                suggestedUsers = if (refreshList) responses else suggestedUsers + responses

                // Checked after merging, so an empty appended page does not count as an empty
                // search while earlier results remain.
                if (suggestedUsers.isEmpty()) {
                    track(FableAnalytics.GroupChat.UserSearchEmpty)
                }

                saveEnabled = checkedUsers.isNotEmpty()

                emitState()
            }
            else -> {
                // On failure the list and cursor stay as they were, and only the loading flag
                // changes.
                isLoading = false
                Timber.e("Failed to search for users: $response")
                dispatch(
                        FableAction.UI.ShowSnackbar(
                                messageRes = R.string.failed_getting_users
                        )
                )
            }
        }
    }

    /**
     * Snapshots the private vars together with the current search state; the lists are passed in
     * directly, not copied.
     */
    private suspend fun emitState() {
        val state = ManageChatState(
            saveEnabled = saveEnabled,
            suggestedUsers = suggestedUsers,
            checkedUsers = checkedUsers,
            hasNextPage = hasNextPage,
            isLoading = isLoading,
            fableSearchState = searchViewModel.stateFlow.value,
        )
        mutableState.emit(state)
    }

    companion object {
        /**
         * Cap on existing members plus newly checked users, enforced when a user is selected.
         */
        private const val MAX_USER_SELECTED = 19
    }

}
