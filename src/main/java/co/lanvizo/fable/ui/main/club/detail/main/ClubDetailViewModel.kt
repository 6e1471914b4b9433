/*
 * Drives the club detail screen by combining the header, content, tabs, club, discussion and
 * detail modules into one ClubDetailState flow. Events enter through handleEvent and the public
 * item handlers, and most of them end in emitState, which rebuilds the whole state from the fields
 * shared across the class. On resume the club is first read from the local database and emitted
 * early, then fetched through clubModule, and only then is the club book id resolved so
 * discussions and content can load. A club must be stored before any module init or emit, which is
 * why several steps check whether club is initialized.
 */
package co.lanvizo.fable.ui.main.club.detail.main

import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.lanvizo.common.Common
import co.lanvizo.core.AppStateRepository
import co.lanvizo.core.DatabaseBookRepository
import co.lanvizo.core.DatabaseClubRepository
import co.lanvizo.core.DatabaseOwnedBookRepository
import co.lanvizo.core.database.toFableOwnedBook
import co.lanvizo.core.di.FableGraph
import co.lanvizo.data.Club
import co.lanvizo.data.OwnedBook
import co.lanvizo.data.ReadingClubPageItem
import co.lanvizo.data.UserOrdering
import co.lanvizo.fable.ui.main.club.ClubModule
import co.lanvizo.fable.ui.main.club.detail.main.views.ModeratorPromotionModal
import co.lanvizo.fable.ui.main.club.detail.viewholders.ClubDetailContentSectionEvent
import co.lanvizo.fable.ui.main.club.detail.viewholders.ModeratorItemEvent
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableNavigation
import co.lanvizo.room.DiscussionItemEvent
import co.lanvizo.room.DiscussionModule
import co.lanvizo.room.DiscussionsState
import co.lanvizo.room.MilestoneItemEvent
import co.lanvizo.ui.R
import co.lanvizo.uiutils.ClubUtils
import co.lanvizo.utils.isNotNullOrEmpty
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Every navigation and action goes through dispatch, which defaults to Common.dispatch, so passing
 * another function redirects all of them without touching the modules.
 */
class ClubDetailViewModel(
    private val headerModule: ClubDetailHeaderModule = ClubDetailHeaderModule(),
    private val clubDetailModule: ClubDetailModule = ClubDetailModule(),
    private val clubDetailContentModule: ClubDetailContentModule = ClubDetailContentModule(),
    private val clubModule: ClubModule = ClubModule(),
    private val tabsModule: ClubDetailTabsModule = ClubDetailTabsModule(),
    private val discussionModule: DiscussionModule = DiscussionModule(),
    private val dispatch: (Any) -> Unit = {
        Common.dispatch(it)
    }
) : ViewModel() {

    private val appStateRepository: AppStateRepository = FableGraph.data.appStateRepository
    private val databaseClubRepository: DatabaseClubRepository = FableGraph.database.clubRepository
    private val databaseBookRepository: DatabaseBookRepository = FableGraph.database.bookRepository
    private val databaseOwnedBookRepository: DatabaseOwnedBookRepository = FableGraph.database.ownedBookRepository
    // Set by getClubFromCache or onResume; emitState, updateLastAccessDate and AppStateUpdate do
    // nothing with it until it has been assigned.
    private lateinit var club: Club
    // Assigned only when updateClubBookId finds a matching club book and never set back to null,
    // so a later resume keeps the earlier value if no match is found.
    private var clubBookId: String? = null
    private var bookId: String? = null
    private var isModerator = false
    private var isMember = false
    private var isSubscriptionActive = false
    // Pictures of up to three members from the preview request, preferred over the club's own
    // snapshot when building moderatorItem.
    private var memberPicsSnapshotPreview: List<String>? = null
    private var clubColor = R.color.fable_primary_green
    private var moderatorItem: ReadingClubPageItem.ModeratorItem? = null
    private var bookResourcesItem: ReadingClubPageItem.BookResourcesItem? = null

    private var shouldUpdateClubBook = false
    private var isClubLoadComplete = false
    // Null means no OnCreate has been seen yet, which lets the first OnCreate win over later ones
    // after the screen is recreated.
    private var rateBookOnLaunch: Boolean? = null
    private var showModeratorModal: Boolean? = null
    // Composable shown by the screen; cleared on OnDialogDismiss, after which emitState sends the
    // state without it.
    private var modalToShow: (@Composable (shouldShow: Boolean, onDismiss: () -> Unit) -> Unit)? =
        null

    private var isLoadingClubAndBook = true

    internal var isLoadingMilestones = true

    // Seeded from the field defaults before any club exists; emitState leaves this initial value
    // in place until club has been assigned.
    private val _state = MutableStateFlow(
        ClubDetailState(
            clubColor = clubColor,
            isModerator = isModerator,
            tabState = ClubDetailTabState(
                visibleTabs = emptyList(),
                selectedTab = ClubTabItem.DISCUSSIONS
            ),
            discussionsState = DiscussionsState(
                discussions = emptyList(),
                milestones = emptyList(),
                isAllMilestones = false
            ),
            moderatorItem = moderatorItem,
            bookResourcesItem = bookResourcesItem,
            isLoadingClubAndBook = isLoadingClubAndBook,
            isLoadingDiscussionsAndMilestones = isLoadingMilestones,
        )
    )

    private val _headerState = MutableStateFlow(
        headerModule.getInitialHeaderState()
    )

    val state: StateFlow<ClubDetailState> = _state

    private val headerState: StateFlow<ClubDetailHeaderState> = _headerState

    // Header events cause an emit only when headerModule reports that something changed.
    suspend fun handleEvent(event: ClubDetailEvent) {
        when (event) {
            is ClubDetailMainEvent -> handleMainEvent(event)
            is ClubDetailHeaderEvent -> {
                if (headerModule.handleEvent(event)) {
                    emitState()
                }
            }

            is ModeratorItemEvent -> handleModeratorEvent(event)
        }
    }

    private fun handleModeratorEvent(event: ModeratorItemEvent) {
        when (event) {
            ModeratorItemEvent.OnMembersClick -> {
                dispatch(FableNavigation.GoToReadingClubMemberList(club))
            }

            ModeratorItemEvent.OnModeratorClick -> {
                // A club with at most one moderator, for example a count of 1, opens the creator's
                // profile; a count of 2 or more opens the member list instead.
                if (club.moderator_count <= 1) {
                    dispatch(FableNavigation.GoToPublicProfile(club.creator.id))
                } else {
                    dispatch(FableNavigation.GoToReadingClubMemberList(club))
                }
            }
        }
    }

    fun handleDiscussionItemEvent(event: DiscussionItemEvent) {
        discussionModule.handleDiscussionItemEvent(event)
    }

    fun handleMilestoneItemEvent(
        item: ReadingClubPageItem,
        event: MilestoneItemEvent,
    ) {
        discussionModule
            .handleMilestoneItemEvent(item, event)
    }

    // Unlike handleEvent, this runs in viewModelScope, so the caller does not suspend while the
    // content module handles the event.
    fun handleBookEvent(event: ClubDetailContentSectionEvent) {
        viewModelScope.launch {
            if (clubDetailContentModule.handleEvent(event)) {
                emitState()
            }
        }
    }

    private suspend fun handleMainEvent(event: ClubDetailMainEvent) {
        when (event) {
            is ClubDetailMainEvent.OnCreate -> onCreate(
                rateBookOnLaunch = event.rateBookOnLaunch,
                showModeratorModal = event.showModeratorModal,
            )

            is ClubDetailMainEvent.OnResume -> onResume(event.clubId)
            is ClubDetailMainEvent.OnTabClick -> {
                tabsModule.onTabClick(event.tab)
                emitState()
            }

            is ClubDetailMainEvent.OnBookResourcesUrlClick -> {
                // The non-null assertion relies on this check having already rejected a null or
                // empty URL.
                if (event.url.isNotNullOrEmpty()) {
                    dispatch(FableAction.ShareAction.OpenPdf(url = event.url!!))
                } else {
                    Timber.e("resource url was empty")
                }
            }

            is ClubDetailMainEvent.AppStateUpdate -> {
                // Content and user status are rebuilt only when membership changed, for example
                // when isMember is still false but the repository now reports the user in the club
                // after joining.
                if (::club.isInitialized) {
                    val shouldPotentiallyUpdateAllItems =
                        isMember != appStateRepository.isCurrentUserInClub(club.id)
                    if (shouldPotentiallyUpdateAllItems) {
                        setUserStatus()
                        clubDetailContentModule.init(
                            club = club,
                            clubBookId = clubBookId,
                            isMember = isMember,
                            isModerator = isModerator,
                        )
                        emitState()
                    }
                }

                // Sent on every app state update, whether or not a club has loaded.
                clubDetailModule.dispatchClubDetailsOpenedAction()
            }

            is ClubDetailMainEvent.OnDialogDismiss -> {
                modalToShow = null
                emitState()
            }
        }
    }

    // Both flags come from the screen's arguments, but only the first non-null value of each is
    // kept.
    private fun onCreate(rateBookOnLaunch: Boolean, showModeratorModal: Boolean) {
        // Only set the values on first onCreate
        if (this.rateBookOnLaunch == null) {
            this.rateBookOnLaunch = rateBookOnLaunch
        }
        if (this.showModeratorModal == null) {
            this.showModeratorModal = showModeratorModal

            if (showModeratorModal) {
                // Composing the modal also sets showModeratorModal to false; the lambda stays in
                // modalToShow until OnDialogDismiss clears it.
                modalToShow = { shouldShow, onDismiss ->
                    ModeratorPromotionModal(shouldShow, onDismiss)
                    this.showModeratorModal = false
                }
            }
        }
    }

    // updateClubBookId can run twice here, once inside onClubUpdate when the network club arrives
    // and again at the end; when neither the database nor clubModule gives a club, it returns
    // before that last call.
    private suspend fun onResume(clubId: String) {
        isClubLoadComplete = false
        isLoadingMilestones = true

        val isFromCache = getClubFromCache(clubId = clubId)

        // The cache result is passed on so clubModule.getClub knows whether cached data was
        // already shown.
        clubModule.getClub(clubId, isFromCache)?.let { club ->
            this.club = club
            shouldUpdateClubBook = true
            onClubUpdate()
        }

        clubDetailModule.handleOnResume()
        clubDetailModule.dispatchClubDetailsOpenedAction()

        if (!::club.isInitialized) {
            return
        }
        updateClubBookId()
    }

    // Returns true only when the database holds the club, after emitting it with user status set
    // so the screen can show it before the network result.
    private suspend fun getClubFromCache(clubId: String): Boolean {
        var isFromCache = false

        clubModule.getClubMembers(
            clubId = clubId,
            ordering = UserOrdering.PREVIEW_ASCENDING,
            limit = 3
        )?.let {
            // Members without a picture are dropped, so the preview can hold fewer than three
            // entries.
            memberPicsSnapshotPreview = it.mapNotNull { it.pic }
        }
        databaseClubRepository.getClubAsFableClub(clubId)?.let { club ->
            isFromCache = true
            this.club = club

            headerModule.init(club = club, clubBookId = clubBookId)

            setUserStatus()
            emitState()
            emitHeaderState()

            clubDetailContentModule.init(
                club = club,
                clubBookId = clubBookId,
                isMember = isMember,
                isModerator = isModerator,
            )
            // Keeps onClubUpdate from marking loading complete or resolving the club book from
            // cached data alone.
            shouldUpdateClubBook = false
            onClubUpdate()

            clubModule.getClubPrefs(club.id)
        }

        return isFromCache
    }

    // Recomputes color, module inputs and page items from the current club, then emits both the
    // main state and the header state.
    private suspend fun onClubUpdate() {
        val club = this.club

        clubColor = ClubUtils.getCorrespondingColorId(club.theme)

        clubDetailModule.init(club = club)

        headerModule.init(club = club, clubBookId = clubBookId)

        tabsModule.init(club)

        moderatorItem = ReadingClubPageItem.ModeratorItem(
            memberCount = club.memberCount ?: 1,
            memberPicsSnapShot = (memberPicsSnapshotPreview
                ?: club.member_pics_snapshot),
            moderators = club.moderators,
        )

        // Only overwritten when the current book has a prompts document, so an earlier item stays
        // in place when it does not.
        club.current_book?.fable_prompts_document?.let { moderatorPrompt ->
            bookResourcesItem = ReadingClubPageItem.BookResourcesItem(
                club,
                moderatorPrompt,
            )
        }

        setUserStatus()
        updateLastAccessDate()
        emitState()
        emitHeaderState()

        // Only the pass for a club from clubModule ends the club-and-book loading state and
        // resolves the club book.
        if (shouldUpdateClubBook) {
            isClubLoadComplete = true
            isLoadingClubAndBook = false
            updateClubBookId()
        }
    }

    private suspend fun getOwnedBook(bookId: String): OwnedBook? {
        return databaseOwnedBookRepository
            .getStoredOwnedBook(bookId)
            ?.toFableOwnedBook(
                databaseBookRepository
            )
    }

    // Finds the club book whose book id equals the current book's id; when the club has no current
    // book, a null id matches a club book that has no book.
    private suspend fun updateClubBookId() {
        val currentBookId = club.current_book?.id
        val clubBook = clubModule
            .getClubBooks(clubId = club.id)
            .firstOrNull {
                it.book?.id == currentBookId
            }
        if (clubBook != null) {
            clubBookId = clubBook.id
            bookId = clubBook.book?.id
        }
        headerModule.init(club = club, clubBookId = clubBookId)
        discussionModule.init(
            club = club,
            bookId = club.current_book?.id,
            clubBookId = clubBookId,
            isMember = isMember,
            clubColor = clubColor,
            ownedBook = bookId?.let { bookId ->
                getOwnedBook(bookId)
            }
        )
        // Without a club book id there are no discussions to load, so milestone loading ends and
        // the content module is not initialized.
        if (clubBookId == null) {
            isLoadingMilestones = false
            emitState()
            return
        }
        clubDetailContentModule.init(
            club = club,
            clubBookId = clubBookId,
            isMember = isMember,
            isModerator = isModerator,
        )
        isLoadingMilestones = true
        emitState()
        // The loading flag is cleared only in this callback, once previews and unread counts have
        // been handled.
        discussionModule.getDiscussionsPreviewsAndUnreadCounts {
            isLoadingMilestones = false
            emitState()
        }

        // If the book should be rated on launch, send the review event and reset the flag
        if (rateBookOnLaunch != true) return

        val latestMilestone = discussionModule
            .getDiscussionsState()
            .discussions
            .lastOrNull()

        if (latestMilestone == null) return

        rateBookOnLaunch = false
        discussionModule.handleDiscussionItemEvent(
            DiscussionItemEvent.OnReviewClick(latestMilestone.milestoneDiscussionItemId)
        )
    }

    private fun setUserStatus() {
        isModerator = appStateRepository.isCurrentUserModerator(club.id)
        isMember = appStateRepository.isCurrentUserInClub(club.id)
        isSubscriptionActive = appStateRepository.isUserEntitled()

        headerModule.setUserStatus(
            isModerator = isModerator,
            isMember = isMember,
            isSubscriptionActive = isSubscriptionActive
        )
    }

    private fun updateLastAccessDate() {
        if (::club.isInitialized) {
            dispatch(FableAction.ClubAction.PatchClubMemberAccessDate(club.id))
        }
    }

    private fun emitHeaderState() {
        _headerState.value = headerModule.getHeaderState()
    }

    // The state is built inside a launched coroutine, so the StateFlow updates after this call
    // returns and reads the field values at that time.
    internal fun emitState() {
        if (::club.isInitialized) {
            viewModelScope.launch {
                _state.value = ClubDetailState(
                    club = club,
                    clubColor = clubColor,
                    isModerator = isModerator,
                    tabState = tabsModule.getState(),
                    moderatorItem = moderatorItem,
                    bookResourcesItem = bookResourcesItem,
                    discussionsState = discussionModule.getDiscussionsState(),
                    contentState = clubDetailContentModule
                        .getState(isClubLoadComplete = isClubLoadComplete),
                    headerState = headerState.value,
                    toolbarState = headerModule.getToolbarState(),
                    isLoadingClubAndBook = isLoadingClubAndBook,
                    isLoadingDiscussionsAndMilestones = isLoadingMilestones,
                    modalToShow = modalToShow,
                )
            }
        }
    }
}
