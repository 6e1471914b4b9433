/*
 * Loads one club by id on resume, first from the local database and then from the network, and
 * copies each result into private mutable fields. Chat rooms are fetched after both club loads
 * finish. emitState gathers those fields, the header module's state and the discussion module's
 * state into one CustomClubDetailState and publishes it on a StateFlow. handleEvent routes each UI
 * event by its sealed subtype. Most events only dispatch a navigation or action, or track
 * analytics; the rest flip a flag and re-emit. Events that need clubId or club do nothing, or
 * throw, until OnResume has loaded them.
 */
package co.lanvizo.fable.ui.main.club.detail.customclubs

import androidx.compose.runtime.mutableStateListOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.lanvizo.analytics.FableAnalytics
import co.lanvizo.core.AppStateRepository
import co.lanvizo.core.ClubRepository
import co.lanvizo.core.DatabaseClubRepository
import co.lanvizo.core.MilestoneRepository
import co.lanvizo.core.database.toFableOwnedBook
import co.lanvizo.core.di.FableGraph
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.Club
import co.lanvizo.data.ModeratorType
import co.lanvizo.data.OwnedBook
import co.lanvizo.data.ReadingClubPageItem
import co.lanvizo.data.isPrivate
import co.lanvizo.fable.ui.main.club.ClubModule
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableNavigation
import co.lanvizo.room.DiscussionItemEvent
import co.lanvizo.room.DiscussionModule
import co.lanvizo.room.DiscussionsState
import co.lanvizo.room.MilestoneItemEvent
import co.lanvizo.ui.R
import co.lanvizo.uiutils.AlertDialogButtonSpecs
import co.lanvizo.uiutils.AlertDialogSpecs
import co.lanvizo.uiutils.ClubUtils
import co.lanvizo.utils.DateUtils
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Maps a Club into the header model. A null date_created stays null; otherwise it is parsed to
 * millis and formatted as a full month and year string.
 */
fun Club.toClubItem(isLoading: Boolean): HeaderClubItem {
    return HeaderClubItem(
        isLoading = isLoading,
        title = title,
        clubLetter = generateClubLetter(title),
        picture = hero_image,
        description = about_us,
        memberCount = memberCount,
        dateCreated = date_created?.let { DateUtils.getFullMonthYearString(with(DateUtils) { it.parseDateToMillis() }) },
        genres = genres.map { it.name },
        moderators = moderators,
        averagePostMessage = avg_posts_message,
        lastActivity = last_message_at,
        isClubPrivate = isPrivate,
        theme = ClubUtils.getCorrespondingColor(theme),
    )
}

// Uppercase first letter of the first word that isn't "a" or "the"; empty if there is none.
private fun generateClubLetter(title: String?): String {
    return title?.split(" ")?.let {
        if (it.isNotEmpty()) {
            // Matching is case-sensitive: "the great gatsby" skips "the" and gives "G", but "The
            // Hobbit" keeps "The" and gives "T"; an empty title splits to a single empty word and
            // ends as "".
            title.split(" ").firstOrNull { word -> word != "a" && word != "the" }?.firstOrNull()?.uppercase()
        } else {
            title.firstOrNull()?.uppercase()
        }
    }.orEmpty()

}

class CustomClubDetailViewModel(
    private val appStateRepository: AppStateRepository = FableGraph.data.appStateRepository,
    private val clubRepository: ClubRepository = FableGraph.repository.clubRepository,
    private val milestoneRepository: MilestoneRepository = FableGraph.repository.milestoneRepository,
    private val databaseClubRepository: DatabaseClubRepository = FableGraph.database.clubRepository,
    private val clubModule: ClubModule = ClubModule(),
    private val discussionModule: DiscussionModule = DiscussionModule(),
    private val customClubDetailHeaderModule: CustomClubDetailHeaderModule = CustomClubDetailHeaderModule(),
    private val dispatch: (action: Any) -> Unit = FableGraph.app.dispatch,
    private val track: (event: FableAnalytics) -> Unit = FableGraph.app.track,
) : ViewModel() {

    /**
     * Both database repositories are used only by getOwnedBook to build the owned book passed to
     * the discussion module.
     */
    private val databaseOwnedBookRepository = FableGraph.database.ownedBookRepository
    private val databaseBookRepository = FableGraph.database.bookRepository

    private val milestoneItem = mutableStateListOf<MilestoneItem>()

    /**
     * Ids of milestones the user has collapsed; emitState publishes a copy, so later changes here
     * don't alter an already emitted state.
     */
    private val milestoneHidden = mutableSetOf<String>()

    /**
     * Replaced through copy on every change rather than mutated, so each emitted state holds the
     * instance current at that time.
     */
    private var clubRoomItem = ClubRoomItem(isLoading = true, customRooms = emptyList())

    /**
     * Latest fetched rooms; the same list object is handed to clubRoomItem as customRooms, and its
     * size is checked against MAX_ROOM_LIMIT.
     */
    private val customRoomItem = mutableStateListOf<CustomRoom>()

    private var headerClubItem = HeaderClubItem(isLoading = true)

    private var currentlyReading = CurrentlyReading(isLoading = true)

    /**
     * Set by onResume; until then, reading and room events that need it are ignored.
     */
    private var clubId: String? = null

    /**
     * Set only when updateClubBookId finds the club book for the current book; room actions
     * receive "" while it is still null.
     */
    private var clubBookId: String? = null

    private var club: Club? = null

    /**
     * Colour resource recomputed from the club theme in onClubUpdate and passed to the discussion
     * module.
     */
    private var clubColor = R.color.fable_primary_green

    /**
     * Cleared only by the network load, whether it succeeds or not, so a cached club can be shown
     * while this is still true.
     */
    private var isLoading = true

    private var pastBooks: List<PastBook>? = null

    /**
     * Both flags keep the first value onCreate receives; null means no OnCreate has arrived yet.
     */
    private var rateBookOnLaunch: Boolean? = null

    private var showModeratorModal: Boolean? = null

    private var pastDiscussions = PastDiscussions(isLoading = true, pastBooks = null)

    private var isSubscriptionActive = false

    private var bookId: String? = null

    private var isMember = false

    private var isModerator = false

    private var recentlyJoined = false

    private var shouldUpdateClubBook = false

    private var showContentTypeDialog = false

    private var userClubState: UserClubState? = null

    /**
     * This initializer reads isLoading, userClubState, headerClubItem and clubRoomItem, so those
     * properties must stay declared above it, or they would still be null when it runs.
     */
    private val _state = MutableStateFlow(
        value = CustomClubDetailState(
            isLoading = isLoading,
            headerState = customClubDetailHeaderModule.getHeaderState(),
            userClubState = userClubState,
            headerClubItem = headerClubItem,
            rooms = clubRoomItem,
            milestones = emptyList(),
            milestoneHidden = emptySet(),
            discussionsState = DiscussionsState(emptyList(), emptyList(), false),
            currentlyReading = CurrentlyReading(isLoading = true),
            pastDiscussions = PastDiscussions(isLoading = true, pastBooks = null),
            showContentTypeDialog = false
        )
    )
    val state: StateFlow<CustomClubDetailState>
        get() = _state

    /**
     * Routes each event by its sealed subtype to the matching handler.
     */
    suspend fun handleEvent(event: CustomClubDetailEvent) {
        when (event) {
            is CustomClubDetailMainEvent -> handleMainEvent(event)
            is CustomClubDetailHeaderEvent -> handleHeaderEvent(event)
            is CustomClubDetailReadingEvent -> handleReadingEvent(event)
            is CustomClubDetailMilestoneEvent -> handleMilestoneEvent(event)
            is CustomClubDetailRoomEvent -> handleCustomRoomEvent(event)
            is CustomClubScreenHeaderEvent -> {
                // Only re-emits when the header module returns true for the event.
                if (customClubDetailHeaderModule.handleEvent(event)) emitState()
            }
        }
    }

    private fun handleMainEvent(event: CustomClubDetailMainEvent) {
        when (event) {
            is CustomClubDetailMainEvent.OnCreate -> onCreate(
                rateBookOnLaunch = event.rateBookOnLaunch,
                showModeratorModal = event.showModeratorModal,
            )

            is CustomClubDetailMainEvent.OnResume -> onResume(clubId = event.clubId)

            // setUserStatus needs a loaded club; updateFromState lets it detect a membership that
            // began after the screen loaded.
            CustomClubDetailMainEvent.AppStateUpdate -> {
                if (club != null) {
                    setUserStatus(updateFromState = true)
                    emitState()
                }
            }
        }
    }

    private fun handleHeaderEvent(event: CustomClubDetailHeaderEvent) {
        when (event) {
            CustomClubDetailHeaderEvent.OnMembersClick -> {
                club?.let { club -> dispatch(FableNavigation.GoToReadingClubMemberList(club)) }
            }

            // With at most one moderator the creator's profile opens, for example moderator_count
            // 1; with two or more, the member list opens instead.
            CustomClubDetailHeaderEvent.OnModeratorClick -> {
                club?.let { club ->
                    if (club.moderator_count <= 1)
                        dispatch(
                            FableNavigation.GoToPublicProfile(
                                userId = club.creator.id
                            )
                        )
                    else dispatch(FableNavigation.GoToReadingClubMemberList(club))
                }
            }

            CustomClubDetailHeaderEvent.OnClubSettings -> {
                club?.let { club ->
                    dispatch(FableNavigation.GoFromReadingClubToRcSettings(club.id, clubBookId))
                }
            }

            CustomClubDetailHeaderEvent.OnJoinClub -> {
                club?.let { club ->
                    dispatch(FableAction.ClubAction.AttemptedToJoin(club, null, false, AnalyticsOrigin.ClubDetails))
                }
            }

            CustomClubDetailHeaderEvent.OnLeaveClub -> {
                club?.let { club ->
                    dispatch(FableNavigation.GoFromReadingClubSettingsToLeaveClub(club))
                }
            }
        }
    }

    private fun handleReadingEvent(event: CustomClubDetailReadingEvent) {
        when (event) {
            is CustomClubDetailReadingEvent.OnCurrentlyReadingBookTapped -> {
                // bookId is set only after updateClubBookId finds a matching club book, so an
                // earlier tap does nothing.
                bookId?.let { bookId ->
                    dispatch(
                        FableNavigation.GoToBookDetail(
                            bookId,
                            null,
                            origin = AnalyticsOrigin.ClubDetails
                        )
                    )
                }
            }
            is CustomClubDetailReadingEvent.OnCurrentlyReadingEditTapped -> {
                showContentTypeDialog = true
                emitState()
            }
            is CustomClubDetailReadingEvent.OnPastReadsTapped -> {
                clubId?.let { clubId ->
                    dispatch(FableNavigation.GoToClubBookshelf(clubId))
                }
            }
            is CustomClubDetailReadingEvent.ContentTypeDialogDismiss -> {
                showContentTypeDialog = false
                emitState()
            }
            is CustomClubDetailReadingEvent.ChangeContent -> {
                // A null content type ignores the event and leaves the dialog open; with a type
                // but no clubId, the dialog still closes without navigating.
                event.contentType?.let {
                    clubId?.let { clubId ->
                        dispatch(
                            FableNavigation.GoFromReadingClubSettingsToContentSearch(
                                clubId = clubId,
                                contentType = it
                            )
                        )
                    }
                    showContentTypeDialog = false
                    emitState()
                }
            }
        }
    }

    private fun handleMilestoneEvent(event: CustomClubDetailMilestoneEvent) {
        when (event) {
            is CustomClubDetailMilestoneEvent.OnAddMilestone -> {
                track(FableAnalytics.CustomRoomAnalytics.ClubMilestoneAddMilestone)
            }
            is CustomClubDetailMilestoneEvent.OnEditMilestone -> {
                track(FableAnalytics.CustomRoomAnalytics.ClubMilestoneEditMilestone)
            }
            is CustomClubDetailMilestoneEvent.OnMilestoneTap -> {
                // Tapping a milestone does nothing here.
            }
            is CustomClubDetailMilestoneEvent.OnExpandToggle -> {
                // isExpanded is the state before the tap, so an expanded milestone becomes
                // collapsed by adding its id to the hidden set, and removing the id shows it
                // again.
                if (event.isExpanded) {
                    milestoneHidden.add(event.id)
                    track(FableAnalytics.CustomRoomAnalytics.ClubBlockCollapsed(event.name))
                } else {
                    if (milestoneHidden.contains(event.id)) {
                        milestoneHidden.remove(event.id)
                    }
                    track(FableAnalytics.CustomRoomAnalytics.ClubBlockExpanded(event.name))
                }
                emitState()
            }
        }
    }

    private fun handleCustomRoomEvent(event: CustomClubDetailRoomEvent) {
        when (event) {
            is CustomClubDetailRoomEvent.OnExpandToggle -> {
                // The flag is inverted from the event's value, and the analytics event names the
                // resulting action: an expanded block logs a collapse.
                clubRoomItem = clubRoomItem.copy(isExpanded = !event.isExpanded)
                if (event.isExpanded)
                    track(FableAnalytics.CustomRoomAnalytics.ClubBlockCollapsed("Chat Rooms"))
                else
                    track(FableAnalytics.CustomRoomAnalytics.ClubBlockExpanded("Chat Rooms"))
                emitState()
            }
            is CustomClubDetailRoomEvent.OnShowAllToggle -> {
                // Tracks the number of loaded rooms, or 0 while customRooms is null.
                clubRoomItem = clubRoomItem.copy(showAllRooms = !event.showAll)
                track(
                    FableAnalytics.CustomRoomAnalytics.ClubTappedShowAll(clubRoomItem.customRooms?.size ?: 0)
                )
                emitState()
            }
            is CustomClubDetailRoomEvent.OnRoomTap -> {
                // Requires OnResume and a loaded club first: clubId and club are asserted
                // non-null, so a tap before loading throws NullPointerException.
                dispatch(
                    FableAction.ClubAction.OnRoomClick(
                        clubId!!,
                        clubBookId ?: "",
                        club!!.moderatorType,
                        null,
                        0,
                        event.id,
                        null,
                        isMember,
                    )
                )
            }
            is CustomClubDetailRoomEvent.OnCreateRoom -> {
                // With 15 rooms the limit dialog is shown; with 14, creation goes ahead. The chat
                // room screen is always opened with ModeratorType.MODERATOR.
                if (customRoomItem.size >= MAX_ROOM_LIMIT){
                    dispatch(
                        FableAction.UI.ShowFableAlertDialog(
                            AlertDialogSpecs.Warning(
                                titleRes = R.string.custom_club_limit,
                                messageRes = R.string.custom_club_limit_description,
                                positiveButton = AlertDialogButtonSpecs.StandardButton(
                                    textRes = R.string.okay,
                                    action = { fragment, _ -> fragment?.dismiss() }
                                )
                            )
                        )
                    )
                } else {
                    clubId?.let { clubId ->
                        dispatch(
                            FableNavigation.GoToCreateChatRoom(
                                clubId,
                                null,
                                null,
                                null,
                                null,
                                clubBookId ?: "",
                                ModeratorType.MODERATOR,
                            )
                        )
                    }
                }
            }
        }
    }


    /**
     * Both item handlers forward straight to the discussion module, which keeps its own state.
     */
    fun handleDiscussionItemEvent(event: DiscussionItemEvent) {
        discussionModule.handleDiscussionItemEvent(event)
    }

    fun handleMilestoneItemEvent(item: ReadingClubPageItem, event: MilestoneItemEvent) {
        discussionModule.handleMilestoneItemEvent(item, event)
    }

    /**
     * Repeated OnCreate events cannot overwrite the flags stored by the first one.
     */
    private fun onCreate(rateBookOnLaunch: Boolean, showModeratorModal: Boolean) {
        // Only the first value received is kept.
        if (null == this.rateBookOnLaunch) {
            this.rateBookOnLaunch = rateBookOnLaunch
        }

        // Only the first value received is kept; the moderator modal is not supported.
        if (this.showModeratorModal == null) {
            this.showModeratorModal = showModeratorModal
            if (showModeratorModal) throw NotImplementedError()
        }
    }

    /**
     * Each resume reloads everything in one coroutine, in order: the cache first, so the header
     * can show before the network answers, then the remote club using the cache result, then the
     * rooms.
     */
    private fun onResume(clubId: String) {
        this.clubId = clubId

        viewModelScope.launch {
            val isCached = getClubFromCache(clubId = clubId)
            getClubFromRemote(clubId = clubId, isCached = isCached)
            fetchClubRooms()
        }
    }

    /**
     * Runs in its own coroutine; any exception becomes UnknownError, and every non-Success
     * response is ignored, leaving the rooms in their loading state.
     */
    private fun fetchClubRooms() {
        viewModelScope.launch {
            val response = try {
                // Returning inside try ends the launched coroutine with nothing fetched.
                val clubId = clubId ?: return@launch
                clubRepository.getClubRooms(clubId)
            } catch (e: Exception) {
                NetworkResponse.UnknownError(e)
            }

            if (response is NetworkResponse.Success) {
                // Rooms with a null name are dropped; room_id is asserted non-null for the rest.
                val rooms = response.body.results?.filter { it.name != null }?.map {
                    CustomRoom(
                        name = it.name,
                        emoji = it.emoji,
                        roomId = it.room_id!!,
                        unreadCount = it.unread_count,
                        lastActivity = it.last_activity,
                        createdManually = it.created_manually,
                    )
                }

                // Null results leave the room list and loading flag unchanged, yet the state is
                // still re-emitted.
                if (rooms != null) {
                    customRoomItem.clear()
                    customRoomItem.addAll(rooms)
                    clubRoomItem = clubRoomItem.copy(
                        isLoading = false,
                        customRooms = customRoomItem
                    )
                }
                emitState()
            }
        }
    }

    /**
     * Returns true when the database has the club. It then fills the header and user status,
     * emits, and runs onClubUpdate, but leaves isLoading true.
     */
    private suspend fun getClubFromCache(clubId: String): Boolean {
        var cached = false
        databaseClubRepository.getClubAsFableClub(id = clubId)?.let { club ->
            cached = true
            this.club = club
            headerClubItem = club.toClubItem(isLoading = false)
            customClubDetailHeaderModule.init(club = club, clubBookId = clubBookId)
            setUserStatus()
            emitState()
            onClubUpdate()
        }

        return cached
    }

    /**
     * On success, the header, currently reading and past discussions are refreshed from the
     * network club. When clubModule returns null, only the loading flag is cleared, so any cached
     * data stays on screen.
     */
    private suspend fun getClubFromRemote(clubId: String, isCached: Boolean) {
        clubModule.getClub(clubId, isCached)?.let { club ->
            isLoading = false
            this.club = club
            headerClubItem = club.toClubItem(isLoading = false)
            shouldUpdateClubBook = true
            customClubDetailHeaderModule.init(club = club, clubBookId = clubBookId)
            currentlyReading = CurrentlyReading(
                isLoading = false,
                bookId = club.current_book?.id,
                bookImage = club.current_book?.cover_image_small,
                bookColor = club.current_book?.background_color,
                bookTitle = club.current_book?.title,
            )
            // Only past books with completed_at set are listed; a null past_books list gives null
            // pastBooks.
            pastBooks = club.past_books?.filter { it.completed_at != null }
                ?.map {
                    PastBook(
                        bookId = it.book?.id,
                        bookImage = it.book?.cover_image_small,
                        bookTitle = it.book?.title
                    )
                }
            pastDiscussions = PastDiscussions(isLoading = false, pastBooks = pastBooks)
            setUserStatus()
            emitState()
            onClubUpdate()
        } ?: run {
            isLoading = false
            emitState()
        }
    }

    /**
     * The colour must be set before updateClubBookId, which passes clubColor into the discussion
     * module.
     */
    private suspend fun onClubUpdate() {
        clubColor = ClubUtils.getCorrespondingColorId(club?.theme)
        updateLastAccessDate()
        updateClubBookId()
    }

    /**
     * Picks the club book whose book id equals the current book's id; with no match, clubBookId
     * and bookId keep their previous values.
     */
    private suspend fun updateClubBookId() {
        club?.let { club ->
            clubModule.getClubBooks(club.id).find { it.book?.id == club.current_book?.id }?.let { clubBook ->
                clubBookId = clubBook.id
                bookId = clubBook.book?.id
            }
        }
        // The discussion module is initialised on every club update, even when club or clubBookId
        // is still null.
        discussionModule.init(
            club = club,
            bookId = club?.current_book?.id,
            clubBookId = clubBookId,
            isMember = isMember,
            clubColor = clubColor,
            ownedBook = bookId?.let { getOwnedBook(it) }
        )

        // Previews and unread counts are loaded only once a club book id is known; the callback
        // re-emits the state when they arrive.
        if (clubBookId != null) {
            discussionModule.getDiscussionsPreviewsAndUnreadCounts { emitState() }
        }
    }

    /**
     * Null when the book is not stored locally; otherwise the stored record is converted using the
     * book repository.
     */
    private suspend fun getOwnedBook(bookId: String): OwnedBook? {
        return databaseOwnedBookRepository.getStoredOwnedBook(bookId)?.toFableOwnedBook(databaseBookRepository)
    }

    /**
     * Runs on every club update, so a cached club patches the access date twice per resume: once
     * from the cache and once from the network.
     */
    private fun updateLastAccessDate() {
        clubId?.let { clubId ->
            dispatch(FableAction.ClubAction.PatchClubMemberAccessDate(clubId = clubId))
        }
    }

    private fun setUserStatus(updateFromState: Boolean = false) {
        club?.let { club ->
            isModerator = appStateRepository.isCurrentUserModerator(clubId = club.id)
            // Once true, recentlyJoined stays true. It is computed before isMember is refreshed,
            // so !isMember reads the old value: for example, isMember false and the app state now
            // showing the user in the club give true.
            recentlyJoined = if (recentlyJoined) recentlyJoined else
                updateFromState && !isMember && appStateRepository.isCurrentUserInClub(clubId = club.id)
            isMember = appStateRepository.isCurrentUserInClub(clubId = club.id)
            isSubscriptionActive = appStateRepository.isUserEntitled()

            // Precedence runs moderator, then newly joined, then member; a moderator who just
            // joined is shown as MODERATOR.
            userClubState = when {
                isModerator -> UserClubState.MODERATOR
                recentlyJoined -> UserClubState.NEWLY_JOINED
                isMember -> UserClubState.MEMBER
                else -> UserClubState.VIEWER
            }
        }
    }

    /**
     * The snapshot is built inside a launched coroutine, so it reads the fields as they are when
     * it runs, not when emitState was called.
     */
    private fun emitState() {
        viewModelScope.launch {
            val discussionsState = discussionModule.getDiscussionsState()
            _state.value = CustomClubDetailState(
                isLoading = isLoading,
                headerState = customClubDetailHeaderModule.getHeaderState(),
                userClubState = userClubState,
                headerClubItem = headerClubItem,
                rooms = clubRoomItem,
                milestones = milestoneItem.toList(),
                milestoneHidden = milestoneHidden.toSet(),
                discussionsState = discussionsState,
                currentlyReading = currentlyReading,
                pastDiscussions = pastDiscussions,
                showContentTypeDialog = showContentTypeDialog
            )
        }
    }

    companion object {
        /**
         * Room count at which OnCreateRoom shows the limit dialog instead of opening room
         * creation.
         */
        const val MAX_ROOM_LIMIT = 15
    }
}
