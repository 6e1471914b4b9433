/*
 * Backs a club's member list screen: it pages members from ClubRepository, wraps each as a
 * MemberListItem with per-row permissions, and publishes snapshots as MemberListState through a
 * StateFlow. setContent must run first, because it fills the lateinit club fields that every later
 * request reads. Search text goes into a debounced flow, which BeginProcessingSearchCollector
 * consumes between beginProcessingSearch and stopProcessingSearch. Moderator, removal and ban
 * actions show a dialog by emitting a modal in the state, then call the repository, report the
 * outcome with a snackbar through dispatch, and update the shared fullMemberList before emitting
 * again.
 */
package co.lanvizo.fable.ui.main.club.memberlist

import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.lanvizo.common.ui.shared.ContextMenuSpec
import co.lanvizo.core.ClubRepository
import co.lanvizo.core.di.FableGraph
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.data.Club
import co.lanvizo.data.ClubMember
import co.lanvizo.data.ModeratorType
import co.lanvizo.data.SocialConnection
import co.lanvizo.data.UserOrdering
import co.lanvizo.data.isModerator
import co.lanvizo.data.isOpen
import co.lanvizo.fable.R
import co.lanvizo.fable.ui.main.util.updatedWithNewConnections
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableNavigation
import co.lanvizo.ui.R.drawable
import co.lanvizo.ui.ThemeColorFactory
import co.lanvizo.uiutils.ContextMenuActions
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.debounce
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import timber.log.Timber

/**
 * Both dependencies default to the app graph; passing others replaces the repository and the sink
 * that receives navigation and UI actions.
 */
class MemberListViewModel(
	internal val clubRepository: ClubRepository = FableGraph.repository.clubRepository,
	private val dispatch: (Any) -> Unit = FableGraph.app.dispatch
) : ViewModel() {

    /* Constants */
    companion object {
        /**
         * Serves as the request limit and as the end-of-list test: a response of exactly 20
         * members sets hasNextPage, and any shorter response ends paging.
         */
        private const val PAGE_SIZE = 20
        internal val DEFAULT_ORDERING = UserOrdering.JOIN_DATE_DESCENDING

        /**
         * Only searchTermFlow's debounce selector uses these two values.
         */
        private val DEBOUNCE = 1.toDuration(DurationUnit.SECONDS)
        private val SKIP = 0.toDuration(DurationUnit.SECONDS)
    }

    /* State */
    private var totalMembers = 0
    private var hasNextPage = false
    private var shouldScrollToTop = false
    /**
     * True only when the loaded list has exactly one entry and the current user is a moderator.
     */
    private var shouldShowLonelyModView = false
    internal var shouldShowInviteReaders = false
    /**
     * Reading any of these lateinit fields before setContent has run throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var club: Club
    private var colorFactory: ThemeColorFactory? = null
    private lateinit var currentUserId: String
    internal lateinit var clubId: String
    private lateinit var clubModType: ModeratorType

    private var currentUserIsAdmin = false
    private var currentUserIsModerator = false
    private var currentUserIsMember = false

    /* Search filtering */
    private val _searchTermFlow = MutableStateFlow("")
    /**
     * The selector waits one second only while a non-empty term follows a non-empty
     * mostRecentTerm, as when refining an existing search. A first term typed after an empty
     * search, or a cleared field, passes with no delay.
     */
    private val searchTermFlow = _searchTermFlow.asStateFlow().debounce {
        if (it.isNotEmpty() && mostRecentTerm.isNotEmpty()) {
            DEBOUNCE
        } else {
            SKIP
        }
    }
    private var searchTermJob: Job? = null
    internal var networkJob: Job? = null
    internal var mostRecentTerm: String = ""

    /* Lists */
    internal var fullMemberList = mutableListOf<MemberListItem>()
    private var mostRecentConnections = mapOf<String, SocialConnection>()

    /**
     * Starts as an empty, non-loading state built from the field defaults above.
     */
    private val _state = MutableStateFlow(
        MemberListState(
            members = fullMemberList,
            totalMembers = totalMembers,
            isLoading = false,
            hasNextPage = hasNextPage,
            shouldScrollToTop = shouldScrollToTop,
            shouldShowLonelyModView = shouldShowLonelyModView,
            shouldShowInviteReaders = shouldShowInviteReaders
        )
    )
    val state: StateFlow<MemberListState> = _state

    /* Lifecycle events */
    suspend fun setContent(currentUserIsModerator: Boolean,
                           currentUserIsAdmin: Boolean,
                           currentUserIsMember: Boolean,
                           currentUserId: String,
                           club: Club,
                           themeColorFactory: ThemeColorFactory) {
        // All of these fields are assigned before getClubMembers, because it reads clubId,
        // club.isOpen and the role flags.
        this.club = club
        this.currentUserIsModerator = currentUserIsModerator
        this.currentUserIsAdmin = currentUserIsAdmin
        this.currentUserIsMember = currentUserIsMember
        this.clubId = club.id
        this.clubModType = club.moderatorType
        this.currentUserId = currentUserId
        this.colorFactory = themeColorFactory

        getClubMembers()
    }

    /**
     * Requests the page after the members already loaded, in the default join-date order with no
     * name filter.
     */
    private suspend fun getClubMembers() {
        // Shows the spinner; each later emitState call without arguments hides it again.
        emitState(isLoading = true)
        val result = withContext(Dispatchers.IO) {
            // The offset counts only Member entries, so a Ghost placeholder does not shift paging.
            // For example, one member plus a Ghost gives offset 1.
            clubRepository.getClubMembers(clubId, searchTerm = null, ordering = DEFAULT_ORDERING, limit = PAGE_SIZE, offset = fullMemberList.count { it is MemberListItem.Member })
        }

        when (result) {
            is NetworkResponse.Success -> {
                val body = result.body
                // The total is taken from the first successful response only. After that, only the
                // remove and ban paths change it, by decrementing. A first count of 0 is read
                // again on the next load.
                if (totalMembers == 0) {
                    totalMembers = body.count
                }
                val newMembers = body.results
                // For example, 20 results means another page may exist, while 7 results means the
                // list is complete.
                hasNextPage = newMembers.size == PAGE_SIZE
                fullMemberList = fullMemberList.plus(processMemberList(newMembers)).toMutableList()

                // A single entry means the club shows only one member. A moderator sees the
                // lonely-moderator view, and anyone else gets a Ghost row appended. The list then
                // holds two entries, so the next load takes the else branch.
                if (fullMemberList.size == 1) {
                    shouldShowLonelyModView = currentUserIsModerator
                    if (!shouldShowLonelyModView) {
                        fullMemberList = fullMemberList.plus(mutableListOf(MemberListItem.Ghost)).toMutableList()
                    }
                } else {
                    shouldShowLonelyModView = false
                }

                // Never shown with the lonely view. In a club that is not open, only moderators
                // see it. In an open club, moderators or members see it.
                shouldShowInviteReaders = when {
                    shouldShowLonelyModView -> false
                    !club.isOpen -> currentUserIsModerator
                    else -> currentUserIsModerator || currentUserIsMember
                }

                emitState()
            }
            else -> {
                // A failed load leaves the list and counters unchanged and only clears the loading
                // flag.
                Timber.e("Failed to get club members for club $clubId, $result")
                emitState()
            }
        }
    }

    private fun processMemberList(members: List<ClubMember>): List<MemberListItem> {
        return members.map { member ->
            val canDoModThings = if (currentUserIsAdmin) {
                member.id != currentUserId
            } else {
                currentUserIsModerator && !member.isModerator()
            }
            // This is null for members missing from the latest map passed to updateConnections.
            val connection = mostRecentConnections[member.id]
            val canOpenOverflow = member.id != currentUserId
            MemberListItem.Member(
                clubMember = member,
                connection = connection,
                showSocialBtn = canOpenOverflow,
                clubModType = clubModType,
                showOverflowMenu = canDoModThings
            )
        }
    }

    /**
     * Both parameters default, so any plain call also clears the spinner and drops any modal that
     * is showing.
     */
    internal suspend fun emitState(
        isLoading: Boolean = false,
        modalToShow: (@Composable (modalDismiss: () -> Unit) -> Unit)? = null
    ) {
        _state.emit(
            MemberListState(
                members = fullMemberList,
                totalMembers = totalMembers,
                hasNextPage = hasNextPage,
                shouldScrollToTop = shouldScrollToTop,
                shouldShowLonelyModView = shouldShowLonelyModView,
                shouldShowInviteReaders = shouldShowInviteReaders,
                isLoading = isLoading,
                modalToShow = modalToShow
            )
        )
    }

    /* Search events */
    fun updateSearchQuery(query: String) {
        // Set only when a non-empty search is cleared. OnScrollToTop resets it after the UI
        // scrolls.
        if (query.isEmpty() && mostRecentTerm.isNotEmpty()) {
            // Search was cleared, scroll back to the top
            shouldScrollToTop = true
        }
        _searchTermFlow.value = query
    }

    suspend fun updateConnections(connections: Map<String, SocialConnection>) {
        // Map equality skips the rebuild and emission when the connections have not changed.
        if (connections != mostRecentConnections) {
            mostRecentConnections = connections

            fullMemberList = fullMemberList.updatedWithNewConnections(connections).toMutableList()

            if (mostRecentTerm.isNotEmpty()) {
                fullMemberList = fullMemberList.updatedWithNewConnections(connections).toMutableList()
            }

            emitState()
        }
    }

    fun beginProcessingSearch(scope: CoroutineScope,
                              mainDispatch: CoroutineDispatcher = Dispatchers.Main,
                              ioDispatch: CoroutineDispatcher = Dispatchers.IO) {
        // Collection runs on mainDispatch inside the caller's scope. ioDispatch is handed to the
        // collector, and searchTermJob keeps the job so stopProcessingSearch can cancel it.
        searchTermJob = scope.launch(mainDispatch) {
            searchTermFlow.collect(BeginProcessingSearchCollector(this@MemberListViewModel, scope, ioDispatch))
        }
    }

    internal suspend fun getSearchResultsFor(query: String) {
        // An empty query keeps join-date order; any text switches to alphabetical order by name.
        val ordering = if (query.isEmpty()) {
            DEFAULT_ORDERING
        } else {
            UserOrdering.NAME_ASCENDING
        }

        val result = withContext(Dispatchers.IO) {
            // Search always asks for the first page, offset 0.
            clubRepository.getClubMembers(clubId, searchTerm = query, ordering = ordering, limit = PAGE_SIZE, offset = 0)
        }

        if (result is NetworkResponse.Success) {
            val members = result.body.results
            hasNextPage = members.size == PAGE_SIZE
            // Results are dropped if the term changed while the request ran, so a slow reply for
            // an earlier term cannot mix into the current list.
            if (mostRecentTerm == query) {
                fullMemberList = fullMemberList.plus(processMemberList(members)).toMutableList()
                // This method emits in a new viewModelScope coroutine rather than suspending on
                // the emission itself.
                viewModelScope.launch { emitState() }
            }
        }
    }

    fun stopProcessingSearch() {
        // Both the search collector and any pending network job are cancelled, and the references
        // are cleared.
        searchTermJob?.cancel()
        searchTermJob = null

        networkJob?.cancel()
        networkJob = null
    }

    suspend fun handleEvent(event: MemberListEvent) {
        when (event) {
            is MemberListEvent.OnClearSearchClick -> {
                // Clearing the search resets the list, so the following getClubMembers call starts
                // again at offset 0.
                fullMemberList = mutableListOf()
                mostRecentTerm = ""

                emitState()
                getClubMembers()
            }
            // The scroll request is acknowledged here without a new emission; the next emission
            // carries the reset flag.
            MemberListEvent.OnScrollToTop -> shouldScrollToTop = false
            is MemberListEvent.OnScrollToBottom -> {
                Timber.d("MemberListEvent.OnScrollToBottom ")
                // Loads the next page, with the offset taken from the Member entries already held.
                getClubMembers()
            }
            is MemberListEvent.OnMemberClick -> {
                dispatch(FableNavigation.GoToPublicProfile(event.clubMember.id))
            }
            is MemberListEvent.OnOverflowClick -> {
                showOverflowMenu(event.clubMember)
            }
            is MemberListEvent.OnDialogDismissed -> {
                emitState()
            }
        }
    }

    private fun showOverflowMenu(clubMember: ClubMember) {
        // Add moderator is offered only to admins for a non-moderator, and remove moderator only
        // to admins for a moderator. Ban and remove are always listed. Each callback opens its
        // confirmation dialog.
        val spec = ContextMenuSpec(
            menuTitleResId = R.string.club_member_overflow_menu_title,
            items = ContextMenuActions.clubMemberActions(
                showAddModerator = !clubMember.isModerator() && currentUserIsAdmin,
                showRemoveModerator = clubMember.isModerator() && currentUserIsAdmin,
                onBanClubMember = { showBanClubMemberDialog(clubMember) },
                onRemoveClubMember = { showRemoveClubMemberDialog(clubMember) },
                onAddModerator = { showAddModeratorDialog(clubMember) },
                onRemoveModerator = { showRemoveModeratorDialog(clubMember) })
        )
        dispatch(FableAction.UI.ShowContextMenu(spec))
    }

    /* Add Mod */
    private fun showAddModeratorDialog(clubMember: ClubMember) {
        // The dialog appears by emitting the modal in the state. OnDialogDismissed emits without
        // one, which closes it.
        viewModelScope.launch {
            emitState(
                modalToShow = { dismissModal -> AddModeratorDialogContent(clubMember, this@MemberListViewModel)(dismissModal) }
            )
        }
    }

    internal fun addModerator(userId: String, userDisplayName: String) {
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) { clubRepository.addModerator(clubId = clubId, userId = userId) }
            if (result is NetworkResponse.Success) {
                dispatch(FableAction.UI.ShowSnackbar(icon = drawable.ic_success_check_green, messageRes = R.string.club_members_add_moderator_success, messageFormatArgs = listOf(userDisplayName)))
                // After a role change the whole list is reloaded from offset 0, because each row's
                // overflow permission depends on isModerator. During a search, the current term is
                // fetched again.
                fullMemberList.clear()
                if (mostRecentTerm.isEmpty()) {
                    getClubMembers() // Refresh members
                } else {
                    getSearchResultsFor(mostRecentTerm)
                }
            } else {
                Timber.e("Failed to add moderator $userId to club $clubId: $result")
                dispatch(FableAction.UI.ShowSnackbar(icon = drawable.ic_success_check_green, messageRes = R.string.club_members_add_moderator_failure, messageFormatArgs = listOf(userDisplayName)))
            }
        }
    }

    /* Remove Mod */
    private fun showRemoveModeratorDialog(clubMember: ClubMember) {
        viewModelScope.launch {
            emitState(
                modalToShow = { dismissModal -> RemoveModeratorDialogContent(clubMember, this@MemberListViewModel)(dismissModal) }
            )
        }
    }

    internal fun removeModerator(userId: String, userDisplayName: String) {
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) { clubRepository.removeModerator(clubId = clubId, userId = userId) }
            if (result is NetworkResponse.Success) {
                dispatch(FableAction.UI.ShowSnackbar(icon = drawable.ic_success_check_green, messageRes = R.string.club_members_remove_moderator_success, messageFormatArgs = listOf(userDisplayName)))
                // A removed role changes row permissions in the same way, so the list is rebuilt
                // from scratch here too.
                fullMemberList.clear()
                if (mostRecentTerm.isEmpty()) {
                    getClubMembers() // Refresh members
                } else {
                    getSearchResultsFor(mostRecentTerm)
                }
            } else {
                Timber.e("Failed to remove moderator $userId from club $clubId: $result")
                dispatch(FableAction.UI.ShowSnackbar(icon = drawable.ic_success_check_green, messageRes = R.string.club_members_remove_moderator_failure, messageFormatArgs = listOf(userDisplayName)))
            }
        }
    }

    /* Remove Club member */
    private fun showRemoveClubMemberDialog(clubMember: ClubMember) {
        viewModelScope.launch {
            emitState(
                modalToShow = { dismissModal -> RemoveClubMemberDialogContent(this@MemberListViewModel, clubMember)(dismissModal) }
            )
        }
    }

    internal fun removeClubMember(userId: String, userDisplayName: String) {
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) { clubRepository.removeClubMember(clubId = clubId, userId = userId) }
            if (result is NetworkResponse.Success) {
                dispatch(FableAction.UI.ShowSnackbar(icon = drawable.ic_success_check_green, messageRes = R.string.club_members_remove_success, messageFormatArgs = listOf(userDisplayName)))
                // Instead of reloading, the row is dropped in place and the count is decremented.
                // The emission below runs on success and on failure.
                fullMemberList.removeIf { it.id == userId }
                totalMembers--
            } else {
                Timber.e("Failed to remove club member $userId from club $clubId: $result")
                dispatch(FableAction.UI.ShowSnackbar(icon = drawable.ic_success_check_green, messageRes = R.string.club_members_remove_failure, messageFormatArgs = listOf(userDisplayName)))
            }

            emitState()
        }
    }

    /* Ban Club Member */
    private fun showBanClubMemberDialog(clubMember: ClubMember) {
        viewModelScope.launch {
            emitState(
                modalToShow = { dismissModal -> BanClubMemberDialogContent(this@MemberListViewModel, clubMember)(dismissModal) }
            )
        }
    }

    internal fun banClubMember(userId: String, userDisplayName: String) {
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) { clubRepository.banClubMember(clubId = clubId, userId = userId) }
            if (result is NetworkResponse.Success) {
                dispatch(FableAction.UI.ShowSnackbar(icon = drawable.ic_success_check_green, messageRes = R.string.club_members_ban_success, messageFormatArgs = listOf(userDisplayName)))
                // As with removal, the banned member's row is dropped locally and the total
                // shrinks by one without a reload.
                fullMemberList.removeIf { it.id == userId }
                totalMembers--
            } else {
                Timber.e("Failed to ban club member $userId from club $clubId: $result")
                dispatch(FableAction.UI.ShowSnackbar(icon = drawable.ic_success_check_green, messageRes = R.string.club_members_ban_failure, messageFormatArgs = listOf(userDisplayName)))
            }

            emitState()
        }
    }
}
