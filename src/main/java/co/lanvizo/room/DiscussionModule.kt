/*
 * Builds the discussion rows and milestone rows of a club's reading page, and turns taps on those
 * rows into dispatched actions or navigation. A caller first runs init to store the club, book
 * ids, membership and color. It then runs getDiscussionsPreviewsAndUnreadCounts to load milestone
 * previews, the lobby and per-milestone unread activity from the milestone repository, and then
 * getDiscussionsState to derive both row lists from that cached state. Each milestone is sorted
 * into past, current or future by comparing its date with today's date through DateUtils. The
 * handle methods act on the rows built by the latest state call and pass the chosen action to the
 * injected dispatch function.
 */
package co.lanvizo.room

import co.lanvizo.common.Common
import co.lanvizo.core.AppStateRepository
import co.lanvizo.core.di.FableGraph
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.core.network.fableErrorMessage
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.Chapter
import co.lanvizo.data.Club
import co.lanvizo.data.ClubLobby
import co.lanvizo.data.DiscussionActivity
import co.lanvizo.data.Milestone
import co.lanvizo.data.MilestoneClassification
import co.lanvizo.data.MilestoneDiscussionPreview
import co.lanvizo.data.MilestoneWrapper
import co.lanvizo.data.OwnedBook
import co.lanvizo.data.ReadingClubPageItem
import co.lanvizo.data.RoomSummary
import co.lanvizo.data.isBook
import co.lanvizo.data.toDiscussionActivity
import co.lanvizo.redux.ClubData
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableNavigation
import co.lanvizo.reviews.ReviewsModule
import co.lanvizo.ui.R
import co.lanvizo.uiutils.ClubUtils
import co.lanvizo.utils.DateUtils
import timber.log.Timber

/**
 * Keeps mutable state between calls, so one instance serves a single club page at a time. Every
 * action and navigation request goes through dispatch, which defaults to Common.dispatch and can
 * be swapped for another lambda.
 */
class DiscussionModule(
    private val appStateRepository: AppStateRepository = AppStateRepository(),
    private val reviewsModule: ReviewsModule = ReviewsModule(),
    private val dispatch: (Any) -> Unit = { action -> Common.dispatch(action) },
) {

    companion object {
        /**
         * Threshold used by handleMilestoneItemEvent: an add-milestone row numbered above 2
         * dispatches AddMilestoneClick, and one numbered 2 or lower opens the creation wizard
         * instead.
         */
        const val MINIMUM_MILESTONE_NUMBER = 2
        /**
         * Cap on chapter milestones when the club's current book has no chapter_count.
         */
        const val DEFAULT_MILESTONES = 3
        /**
         * Hard ceiling on the chapter-milestone cap; a book with 45 chapters is still capped at
         * 30.
         */
        const val ABS_MAX_MILESTONES = 30
    }

    // Read from the global graph when the module is constructed, not passed in like the other
    // collaborators.
    private val milestoneRepo = FableGraph.repository.milestoneRepository

    // Set only when init receives a non-null club; until then getDiscussionsState returns an empty
    // state.
    private var isClubInitialized: Boolean = false

    // Both ids are assigned only when init receives both; reading either before that throws
    // UninitializedPropertyAccessException.
    private lateinit var clubBookId: String
    private lateinit var bookId: String
    private var isMember = false
    private var ownedBook: OwnedBook? = null
    private var userIsModerator: Boolean = false

    // Replaced as a whole on each successful load and read-only from outside.
    var discussionPreviews: List<MilestoneDiscussionPreview> = emptyList()
        private set
    // Publicly writable; generateMilestoneItems and moderatorCanCreateMoreChapterMilestones read
    // whatever list is stored here.
    var milestones: List<Milestone> = emptyList()
    // Keyed by milestone id; each load adds its entries onto the existing map, so an id seen again
    // is overwritten and ids from earlier loads remain.
    private var milestoneIdToDiscussionActivityMap: Map<String, DiscussionActivity> = emptyMap()

    // True only for exactly three previews whose first is a start milestone and third a finish
    // milestone, e.g. start, one chapter, finish.
    private val isAllChapters: Boolean
        get() = discussionPreviews.size == 3 && discussionPreviews[0].milestone.isStart && discussionPreviews[2].milestone.isFinish

    private var clubColor: Int = -1
    private var clubLobby: ClubLobby? = null

    // Nearly every method reads club, so init must have been called with a non-null club before
    // them.
    private lateinit var club: Club
    // Passed as-is into every DiscussionsState built below.
    private var isAllMilestones: Boolean = false
    // Cache of the discussion rows from the latest getDiscussionsState call;
    // handleDiscussionItemEvent finds tapped rows here by id.
    private var milestoneDiscussionItems: List<ReadingClubPageItem.MilestoneDiscussionItem> =
        emptyList()
    private var milestoneItems: List<ReadingClubPageItem> = emptyList()
    // Reset and recomputed during generateMilestoneItems and read by getCurrentAndFutureMilestones
    // within that same pass.
    private var milestonesContainLastChapter: Boolean = false


    // A null club, a missing bookId or clubBookId, or a null ownedBook keeps the previously stored
    // value, while isMember and clubColor are replaced on every call. Moderator status is looked
    // up from the app state once for each club passed in.
    fun init(
        club: Club? = null,
        bookId: String? = null,
        clubBookId: String? = null,
        isMember: Boolean,
        ownedBook: OwnedBook?,
        clubColor: Int,
    ) {
        club?.let {
            this.club = it
            userIsModerator = appStateRepository.isCurrentUserModerator(it.id)
            isClubInitialized = true
        }
        // TODO assert that someone already called initialize with a club
        if (clubBookId != null && bookId != null) {
            this.clubBookId = clubBookId
            this.bookId = bookId
        }
        this.isMember = isMember
        this.clubColor = clubColor

        if (ownedBook != null) {
            this.ownedBook = ownedBook
        }
    }

    // Needs club and clubBookId already set. On a failed response it logs, shows an alert dialog
    // and returns without calling onComplete, which leaves the previews and milestones from any
    // earlier load in place.
    suspend fun getDiscussionsPreviewsAndUnreadCounts(onComplete: suspend (milestones: List<Milestone>) -> Unit) {
        if (!club.roomsEnabled) {
            /**
             * When rooms are disabled, we set a single placeholder discussionPreview.
             */
            val message = Milestone("", "all", "", "")
            discussionPreviews = listOf(
                MilestoneDiscussionPreview(
                    milestone = message,
                    total_messages = 0,
                )
            )
            milestones = listOf(message)
            onComplete(milestones)
            return
        }

        // Suspends on the repository call; nothing in the module's state changes until it returns.
        val response = milestoneRepo.getMilestoneDiscussionPreviews(
            clubId = club.id,
            clubBookId = clubBookId
        )

        if (response !is NetworkResponse.Success) {
            Timber.d("DiscussionModule: ${response.fableErrorMessage}")
            dispatch(FableAction.UI.ShowAlertDialog(R.string.error_fetching_discussions))
            return
        }

        //Set club lobby
        if (response.body.lobby.room_id != "default_id") {
            clubLobby = response.body.lobby
        }

        val resultMilestones = mutableListOf<MilestoneDiscussionPreview>()
        val resultMilestoneIds = mutableListOf<Milestone>()
        // Previews and milestones keep the response order, and each milestone's unread activity is
        // recorded under its milestone_id for lookup when the rows are built.
        for (milestone in response.body.milestones) {
            val discussionItem = milestone.toMilestoneDiscussion()
            resultMilestones.add(discussionItem)
            resultMilestoneIds.add(discussionItem.milestone)
            milestoneIdToDiscussionActivityMap =
                milestoneIdToDiscussionActivityMap + Pair(
                    milestone.milestone_id,
                    milestone.toDiscussionActivity()
                )
        }
        // toList stores a copy, so the local builder list cannot change the published previews
        // afterwards.
        discussionPreviews = resultMilestones.toList()
        milestones = resultMilestoneIds
        // onComplete receives the same list that was just stored in milestones.
        onComplete(resultMilestoneIds)


    }

    // Builds a placeholder lobby milestone and a single RoomSummary holding only the lobby room id
    // with zero counts. The live unread and message counts are filled in later by
    // getUnreadActivitiesState from the ClubLobby itself.
    private fun generateClubLobbyItem(clubLobby: ClubLobby): ReadingClubPageItem.MilestoneDiscussionItem {
        val milestone = Milestone("", "lobby", "", "", null, null, "")
        val rooms = listOf(
            RoomSummary(
                room_id = clubLobby.room_id,
                title = "",
                unread_count = 0,
                message_count = 0
            )
        )
        val discussionPreview = MilestoneDiscussionPreview(
            milestone = milestone,
            total_messages = clubLobby.total_messages,
            rooms = rooms,
        )
        return ReadingClubPageItem.MilestoneDiscussionItem(
            club,
            clubBookId,
            null,
            0,
            isMember,
            discussionPreview,
            false,
            false,
            true,
            false,
            clubLobby,
            null
        )

    }

    // Rebuilds both row caches on every call, so event handlers only see the rows from the latest
    // call. The discussion rows must be generated before getDiscussionItemsState, because that
    // method reads the cache rather than a parameter.
    suspend fun getDiscussionsState(): DiscussionsState {
        if (!isClubInitialized) return DiscussionsState(
            emptyList(),
            emptyList(),
            false
        ) //How do we get analytics for errors?

        // Matches the single placeholder preview stored while rooms are disabled.
        if (discussionPreviews.size == 1 && !club.roomsEnabled) return DiscussionsState(
            discussions = listOf(),
            milestones = listOf(),
            isAllMilestones = isAllMilestones
        ) //How do we get analytics for errors?

        milestoneDiscussionItems = generateMilestoneDiscussionItems()
        milestoneItems = generateMilestoneItems()
        val discussionItemsState = getDiscussionItemsState()
        return DiscussionsState(
            discussions = discussionItemsState,
            milestones = milestoneItems,
            isAllMilestones = isAllMilestones
        )
    }

    // Pairs each cached discussion row with its unread state; that state is null for a non-lobby
    // row that has no unread activity.
    private fun getDiscussionItemsState(): List<DiscussionItemState> {
        val result = mutableListOf<DiscussionItemState>()
        milestoneDiscussionItems.forEach {
            val unreadActivitiesState = getUnreadActivitiesState(it, it.discussionPreview)
            result.add(it.toDiscussionItemState(it.id, unreadActivitiesState))
        }
        return result
    }

    // Puts the lobby row first when the club enables the lobby and one is cached, then one row per
    // preview in order. Among previews whose date is still ahead, only the first is flagged as
    // current through the negated marker. If getDaysBetween gives 0 for a milestone dated today,
    // its count is 1, so it counts as upcoming rather than past.
    suspend fun generateMilestoneDiscussionItems(): List<ReadingClubPageItem.MilestoneDiscussionItem> {
        // Without a current book no review can be written, so canWriteReview is false.
        val canWriteReview = club.current_book?.id?.let { reviewsModule.userCanReview(club.id, it, isMember) } ?: false
        var isCurrentMilestoneMarked = false // Aka isCurrentAndPreviousMilestoneNext
        val result = mutableListOf<ReadingClubPageItem.MilestoneDiscussionItem>()

        // lobby_enabled is nullable; only an explicit true adds the lobby row.
        if (club.lobby_enabled == true) {
            clubLobby?.let {
                result.add(generateClubLobbyItem(it))
            }
        }


        discussionPreviews.forEach { discussionItem ->
            val milestone = discussionItem.milestone
            val chapterNum = discussionItem.num
            // A finish milestone of a book-type current book is shown either with review writing
            // or read-only, depending on canWriteReview.
            val isClubOverMilestone =
                milestone.isFinish && canWriteReview && club.current_book?.isBook() == true
            val isReadOnlyClubOverMilestone =
                milestone.isFinish && !canWriteReview && club.current_book?.isBook() == true
            // Today's date is read again for each preview rather than once per call.
            val currentDate = DateUtils.getCurrentLocalDate().toString()
            val daysUntilMilestone =
                DateUtils.getDaysBetween(currentDate, discussionItem.milestone.date) + 1

            // Past rows are never flagged current, and they pass the all-chapters flag only for
            // chapter milestones; future rows pass isAllChapters unchanged.
            if (daysUntilMilestone <= 0) {
                val isThisChapterAllOrderChapters =
                    isAllChapters && milestone.isChapter
                result.add(
                    ReadingClubPageItem.MilestoneDiscussionItem(
                        club,
                        clubBookId,
                        milestone,
                        chapterNum,
                        isMember,
                        discussionItem,
                        isClubOverMilestone,
                        isThisChapterAllOrderChapters,
                        false,
                        isReadOnlyClubOverMilestone,
                        unreadActivity = milestoneIdToDiscussionActivityMap[milestone.id]?.rooms
                    )
                )
            } else {
                result.add(
                    ReadingClubPageItem.MilestoneDiscussionItem(
                        club,
                        clubBookId,
                        milestone,
                        chapterNum,
                        isMember,
                        discussionItem,
                        isClubOverMilestone,
                        isAllChapters,
                        !isCurrentMilestoneMarked,
                        isReadOnlyClubOverMilestone,
                        unreadActivity = milestoneIdToDiscussionActivityMap[milestone.id]?.rooms
                    )
                )
                // Set after the first upcoming row, so every later upcoming row is added without
                // the current flag.
                isCurrentMilestoneMarked = true
            }
        }
        return result
    }

    // For a lobby row, builds one summary from the ClubLobby's live unread count, message count
    // and participants, flagged as the club lobby. For any other row it returns null when the row
    // has no unread activity; otherwise it copies each RoomSummary with a Chapter whose id is the
    // room id, or empty when that is null.
    fun getUnreadActivitiesState(
        item: ReadingClubPageItem.MilestoneDiscussionItem,
        discussionPreview: MilestoneDiscussionPreview,
    ) = if (discussionPreview.milestone.isLobby && item.clubLobby != null) {
        // The condition above has already checked clubLobby for null; the local value is what the
        // rest of this branch reads.
        val clubLobby = item.clubLobby!!
        val chapter = Chapter(
            id = "",
            title = item.discussionPreview.firstRoomTitle ?: "",
            room_id = item.discussionPreview.firstRoomId,
        )
        UnreadActivitiesState(
            themeColor = ClubUtils.getCorrespondingColorId(item.club.theme),
            isAllChapters = false,
            roomSummaries = listOf(
                RoomSummary(
                    room_id = clubLobby.room_id,
                    title = "",
                    unread_count = clubLobby.unread_count,
                    message_count = clubLobby.total_messages,
                    participants = clubLobby.participants,
                    chapter = chapter,
                    isClubLobby = true,
                )
            ),
            ownedBook = ownedBook,
        )
    } else {
        item.unreadActivity?.let {
            UnreadActivitiesState(
                themeColor = ClubUtils.getCorrespondingColorId(item.club.theme),
                isAllChapters = item.isAllChapters,
                roomSummaries = it.map { summary ->
                    summary.copy(
                        chapter = Chapter(
                            id = summary.room_id ?: "",
                            title = summary.title,
                            room_id = summary.room_id,
                        ),
                    )
                },
                ownedBook = ownedBook,
            )
        }
    }

    // With no milestones it returns a single empty-state row that carries moderator status and the
    // badge color. Otherwise, past milestones become PAST rows that can never be edited, the first
    // non-past milestone becomes CURRENT, and later ones become FUTURE.
    fun generateMilestoneItems(): List<ReadingClubPageItem> {
        if (milestones.isEmpty()) {
            return listOf(
                ReadingClubPageItem.EmptyMilestonesItem(
                    userIsModerator = userIsModerator,
                    badgeColor = clubColor,
                )
            )
        }
        val result = mutableListOf<ReadingClubPageItem>()
        var alreadySetFirstMilestone = false
        milestonesContainLastChapter = false // Set again below if any milestone has the last chapter.

        // The last date comes from the full list, including any end-of-book milestone that gets no
        // row below.
        val lastMilestoneDate = milestones[milestones.lastIndex].date
        val daysUntilLastMilestone = DateUtils.getDaysBetween(
            DateUtils.getCurrentLocalDate().toString(), lastMilestoneDate
        ) + 1
        // Editing is allowed only for moderators while the last milestone is more than one day
        // away: a count of 2 allows it, and a count of 1 or less does not.
        val userCanCreateAndEditMilestones = userIsModerator && daysUntilLastMilestone > 1
        var prevMilestoneDate = ""
        var prevMilestoneChapterId: String? = null
        // End-of-book milestones are skipped. Neighbour dates and end-chapter ids are read from
        // milestones at i - 1 and i + 1; at the last index the next date is empty and the next
        // chapter id is null.
        milestones.filterNot { it.isEndOfBook }.forEachIndexed { i, milestone ->
            if (milestone.has_last_chapter) {
                milestonesContainLastChapter = true
            }

            // At i == 0 the previous values stay as an empty date and a null chapter id; after
            // that they are replaced on each step.
            if (i > 0) {
                prevMilestoneDate = milestones[i - 1].date
                prevMilestoneChapterId = milestones[i - 1].end_chapter?.id
            }
            val nextMilestoneDate =
                if (i < milestones.size - 1) milestones[i + 1].date else ""
            val nextMilestoneChapterId = if (i < milestones.size - 1) {
                milestones[i + 1].end_chapter?.id
            } else null

            val currentDate = DateUtils.getCurrentLocalDate().toString()
            val daysUntilMilestone =
                DateUtils.getDaysBetween(currentDate, milestone.date) + 1
            // A count of zero or less marks the milestone as past.
            if (daysUntilMilestone <= 0) {
                val milestoneClassification = MilestoneClassification.PAST
                result.add(
                    ReadingClubPageItem.MilestoneItem(
                        milestoneWrapper = MilestoneWrapper(
                            milestone = milestone,
                            classification = milestoneClassification,
                            daysLeft = daysUntilMilestone,
                            moderatorPhoto = club.creator.pic ?: "",
                            milestoneIndex = i,
                            prevMilestoneDate = prevMilestoneDate,
                            nextMilestoneDate = nextMilestoneDate,
                            prevMilestoneChapterId = prevMilestoneChapterId,
                            nextMilestoneChapterId = nextMilestoneChapterId,
                        ),
                        club = club,
                        clubBookId = clubBookId,
                        badgeColor = clubColor,
                        userCanEditMilestones = false
                    )
                )

            } else {
                // May add two rows, an add-milestone row and then the milestone row.
                result.addAll(
                    getCurrentAndFutureMilestones(
                        milestone = milestone,
                        userCanCreateAndEditMilestones = userCanCreateAndEditMilestones,
                        daysUntilMilestone = daysUntilMilestone,
                        i = i,
                        alreadySetFirstMilestone = alreadySetFirstMilestone,
                        prevMilestoneDate = prevMilestoneDate,
                        prevMilestoneChapterId = prevMilestoneChapterId,
                        nextMilestoneDate = nextMilestoneDate,
                        nextMilestoneChapterId = nextMilestoneChapterId,
                    )
                )
                // From here on, every non-past milestone becomes FUTURE.
                if (!alreadySetFirstMilestone) alreadySetFirstMilestone = true
            }
        }
        return result
    }

    // Returns one or two rows: an optional AddMilestoneItem placed before a finish milestone, then
    // the milestone row itself classified as CURRENT or FUTURE. The add row is numbered i + 1 and
    // uses the finish milestone's date as its next date, so a new milestone fits between the
    // previous milestone and the finish.
    private fun getCurrentAndFutureMilestones(
        milestone: Milestone,
        userCanCreateAndEditMilestones: Boolean,
        daysUntilMilestone: Long,
        i: Int,
        alreadySetFirstMilestone: Boolean,
        prevMilestoneDate: String,
        prevMilestoneChapterId: String?,
        nextMilestoneDate: String,
        nextMilestoneChapterId: String?,
    ): List<ReadingClubPageItem> {
        val result = mutableListOf<ReadingClubPageItem>()
        // An add row needs editing rights, a milestone of type "finish", room under the chapter
        // cap, and no milestone already seen in this pass that has the last chapter.
        if (userCanCreateAndEditMilestones
            && milestone.type == "finish"
            && moderatorCanCreateMoreChapterMilestones()
            && !milestonesContainLastChapter
        ) {

            result.add(
                ReadingClubPageItem.AddMilestoneItem(
                    club = club,
                    clubBookId = clubBookId,
                    milestoneNum = i + 1,
                    prevMilestoneDate = prevMilestoneDate,
                    nextMilestoneDate = milestone.date,
                    prevMilestoneChapterId = prevMilestoneChapterId,
                    nextMilestoneChapterId = null
                )
            )
        }

        // Only the first non-past milestone reaching this method is CURRENT; the caller sets the
        // flag right after the first call.
        if (!alreadySetFirstMilestone) {
            val milestoneClassification = MilestoneClassification.CURRENT
            result.add(
                ReadingClubPageItem.MilestoneItem(
                    milestoneWrapper = MilestoneWrapper(
                        milestone = milestone,
                        classification = milestoneClassification,
                        daysLeft = daysUntilMilestone,
                        moderatorPhoto = club.creator.pic ?: "",
                        milestoneIndex = i,
                        prevMilestoneDate = prevMilestoneDate,
                        nextMilestoneDate = nextMilestoneDate,
                        prevMilestoneChapterId = prevMilestoneChapterId,
                        nextMilestoneChapterId = nextMilestoneChapterId,
                    ),
                    club = club,
                    clubBookId = clubBookId,
                    badgeColor = clubColor,
                    userCanEditMilestones = userCanCreateAndEditMilestones
                )
            )
        } else {
            val milestoneClassification = MilestoneClassification.FUTURE
            result.add(
                ReadingClubPageItem.MilestoneItem(
                    milestoneWrapper = MilestoneWrapper(
                        milestone = milestone,
                        classification = milestoneClassification,
                        daysLeft = daysUntilMilestone,
                        moderatorPhoto = club.creator.pic ?: "",
                        milestoneIndex = i,
                        prevMilestoneDate = prevMilestoneDate,
                        nextMilestoneDate = nextMilestoneDate,
                        prevMilestoneChapterId = prevMilestoneChapterId,
                        nextMilestoneChapterId = nextMilestoneChapterId,
                    ),
                    club = club,
                    clubBookId = clubBookId,
                    badgeColor = clubColor,
                    userCanEditMilestones = userCanCreateAndEditMilestones
                )
            )
        }
        return result
    }

    // Treats two of the milestones as non-chapter ones and compares the rest with the cap.
    // Example: 5 milestones give 3 chapter milestones; a 12-chapter book caps at 12, so this
    // returns true, and a book with no chapter count caps at 3, so it returns false.
    private fun moderatorCanCreateMoreChapterMilestones(): Boolean {
        val numberOfChapterMilestones = milestones.size - 2

        val maxMilestones = club.current_book?.chapter_count ?: DEFAULT_MILESTONES

        val maxIsCurrentMilestones =
            if (maxMilestones > ABS_MAX_MILESTONES) ABS_MAX_MILESTONES else maxMilestones
        return numberOfChapterMilestones < maxIsCurrentMilestones
    }

    // When rows are cached it finds the tapped row by id, and first throws NoSuchElementException
    // if no row matches. With no cached rows, only the all-discussions click does anything and
    // every other event is dropped.
    fun handleDiscussionItemEvent(event: DiscussionItemEvent) {
        if (milestoneDiscussionItems.isNotEmpty()) {
            val item = milestoneDiscussionItems.first { it.id == event.milestoneDiscussionItemId }
            handleDiscussionItemEvent(item = item, event = event)
        } else if (event is DiscussionItemEvent.OnAllDiscussionsClick) {
            handleAllDiscussionsClick()
        }
    }

    // Routes one event for a known row to a single dispatch.
    private fun handleDiscussionItemEvent(
        item: ReadingClubPageItem.MilestoneDiscussionItem,
        event: DiscussionItemEvent,
    ) {
        when (event) {
            is DiscussionItemEvent.OnAllDiscussionsClick -> {
                // Nothing to do for a single discussion item
            }
            is DiscussionItemEvent.OnReviewClick -> {
                // Nothing is dispatched when the club has no current book.
                item.club.current_book?.let {
                    dispatch(
                        FableNavigation.OpenBookReviewEditor(
                            book = it,
                            existingReview = null,
                            clubId = item.club.id,
                            clubBookId = item.clubBookId,
                            origin = AnalyticsOrigin.ClubDetails,
                            returnToRoomId = item.discussionPreview.firstRoomId ?: "",
                            milestone = item.milestone,
                            milestoneNum = item.milestoneNum,
                        )
                    )
                }
            }
            is DiscussionItemEvent.OnReadClick -> {
                // A locked read shows the explainer only when ClubData.create returns a value; an
                // unlocked read passes whatever it returns, null included, straight to the
                // download navigation.
                if (event.isLocked) {
                    ClubData.create(
                        clubId = item.club.id,
                        clubBookId = item.clubBookId
                    )?.let {
                        dispatch(
                            FableNavigation.ShowReadLockedExplainerDialog(
                                bookId = bookId,
                                origin = AnalyticsOrigin.ClubDetailLockButtonTest,
                                clubData = it
                            )
                        )
                    }
                } else {
                    dispatch(
                        FableNavigation.GoToBookDownload(
                            bookId = bookId,
                            origin = AnalyticsOrigin.ClubDetailReadButtonTest,
                            clubData = ClubData.create(
                                clubId = item.club.id,
                                clubBookId = item.clubBookId
                            ),
                            discussionReadCfi = event.bookChapter.cfi
                        )
                    )
                }
            }
            is DiscussionItemEvent.OnUnreadClick -> {
                // The chapter must carry a room id; the non-null assertion throws otherwise.
                dispatch(
                    FableAction.ClubAction.OnRoomClick(
                        clubId = item.club.id,
                        clubBookId = item.clubBookId,
                        clubModType = item.club.moderatorType,
                        milestone = item.milestone,
                        milestoneNum = item.milestoneNum,
                        roomId = event.chapter.room_id!!,
                        chapter = event.chapter,
                        isClubMember = item.isClubMember,
                    )
                )
            }
            is DiscussionItemEvent.OnReviewResultsClick -> {
                dispatch(
                    FableAction.ReviewAction.ShowRatingResults(
                        clubId = item.club.id,
                        clubBookId = item.clubBookId,
                        origin = AnalyticsOrigin.ClubDetails,
                    )
                )
            }
        }
    }

    // Opens the discussion rooms without a specific room: milestone null, number 0 and an empty
    // room id.
    private fun handleAllDiscussionsClick() {
        dispatch(
            FableAction.ClubAction.OnRoomClick(
                clubId = club.id,
                clubBookId = clubBookId,
                clubModType = club.moderatorType,
                milestone = null,
                milestoneNum = 0,
                roomId = "",
                chapter = null,
                isClubMember = isMember,
            )
        )
    }

    // Each branch expects a particular row type, and require throws IllegalArgumentException when
    // the tapped row is of another type.
    fun handleMilestoneItemEvent(item: ReadingClubPageItem, event: MilestoneItemEvent) {
        when (event) {
            is MilestoneItemEvent.EditMilestoneTapped -> {
                require(item is ReadingClubPageItem.MilestoneItem)
                dispatch(
                    FableAction.ClubAction.EditMilestoneClick(
                        club = item.club,
                        milestone = item.milestoneWrapper.milestone,
                        milestoneNum = item.milestoneWrapper.milestoneIndex + 1,
                        prevMilestoneDate = item.milestoneWrapper.prevMilestoneDate,
                        nextMilestoneDate = item.milestoneWrapper.nextMilestoneDate,
                        prevMilestoneChapterId = item.milestoneWrapper.prevMilestoneChapterId,
                        nextMilestoneChapterId = item.milestoneWrapper.nextMilestoneChapterId,
                    )
                )
            }

            is MilestoneItemEvent.ModeratorPhotoTapped -> {
                require(item is ReadingClubPageItem.MilestoneItem)
                dispatch(
                    FableNavigation.GoToPublicProfile(
                        userId = item.club.creator.id,
                    )
                )
            }

            is MilestoneItemEvent.OnAddMilestoneClick -> {
                require(item is ReadingClubPageItem.AddMilestoneItem)

                // Example: an add row built at i = 2 is numbered 3, which is above 2, so
                // AddMilestoneClick is dispatched; a row numbered 1 or 2 opens the creation
                // wizard, which receives no chapter ids.
                if (item.milestoneNum > MINIMUM_MILESTONE_NUMBER) {
                    dispatch(
                        FableAction.ClubAction.AddMilestoneClick(
                            club = item.club,
                            milestoneNum = item.milestoneNum,
                            prevMilestoneDate = item.prevMilestoneDate,
                            nextMilestoneDate = item.nextMilestoneDate,
                            prevMilestoneChapterId = item.prevMilestoneChapterId,
                            nextMilestoneChapterId = item.nextMilestoneChapterId,
                        )
                    )
                } else {
                    dispatch(
                        FableNavigation.GoToMilestoneCreationWizard(
                            club = item.club,
                            clubBookId = item.clubBookId!!,
                            prevMilestoneDate = item.prevMilestoneDate,
                            nextMilestoneDate = item.nextMilestoneDate,
                        )
                    )
                }
            }
        }
    }
}
