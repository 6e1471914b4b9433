/*
 * Drives a club chat room screen by routing room, message-entry and reaction events to RoomModule
 * calls and pushing the RoomUIState or SelectRoomState they return into two StateFlows the UI
 * observes. Navigation leaves through the injected dispatch function and analytics through track.
 * onRoomStart, reached by OnRoomStartOrResume, sets currentRoomId and the milestone fields and
 * initializes roomModule, and most other handlers read these afterwards. Discussion detail and
 * unread counts are cached in fields so the header red dot and the chapter picker can use them.
 * Navigation actions are dispatched only after the room state's actions are reset.
 */
package co.lanvizo.fable.ui.main.rooms

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.lanvizo.analytics.FableAnalytics
import co.lanvizo.common.utils.DefaultDispatcherProvider
import co.lanvizo.common.utils.DispatcherProvider
import co.lanvizo.core.AppStateRepository
import co.lanvizo.core.ChatMessageRepository
import co.lanvizo.core.FableFlag
import co.lanvizo.core.FeatureFlag
import co.lanvizo.core.FeatureManager
import co.lanvizo.core.FlagManager
import co.lanvizo.core.MilestoneRepository
import co.lanvizo.core.chatmessage.CommonRoomEvent
import co.lanvizo.core.chatmessage.MainRoomEvent
import co.lanvizo.core.chatmessage.MessageEvent
import co.lanvizo.core.chatmessage.MessageOptionsEvent
import co.lanvizo.core.chatmessage.ReactionEvent
import co.lanvizo.core.chatmessage.RoomActions
import co.lanvizo.core.chatmessage.RoomEvent
import co.lanvizo.core.chatmessage.SelectRoomChapterEvent
import co.lanvizo.core.chatmessage.entryfield.ChatMessageEntryEvent
import co.lanvizo.core.di.FableGraph
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.BookReview
import co.lanvizo.data.Chapter
import co.lanvizo.data.ChatMessage
import co.lanvizo.data.Milestone
import co.lanvizo.data.MilestoneDiscussionDetail
import co.lanvizo.data.isBook
import co.lanvizo.fable.ui.main.nux.NuxDataItems
import co.lanvizo.fable.ui.main.reviews.ReviewEventType
import co.lanvizo.fable.ui.main.reviews.ReviewViewModel
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableNavigation
import co.lanvizo.reviews.ReviewsModule
import co.lanvizo.room.RoomHeaderState
import co.lanvizo.room.RoomUIState
import co.lanvizo.room.SelectRoomState
import co.lanvizo.textresource.TextResource
import co.lanvizo.ui.R
import co.lanvizo.uiutils.reviews.BookReviewCardEvent
import co.lanvizo.utils.FableLog
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Each constructor dependency has a default taken from FableGraph or a new instance, so fakes can
 * be passed in; the three repositories below are always read from FableGraph and cannot be
 * replaced this way.
 */
@Suppress("TooManyFunctions")
class RoomViewModel(
    internal val roomModule: RoomModule = RoomModule(),
    private val reviewModule: ReviewsModule = ReviewsModule(),
    private val dispatchers: DispatcherProvider = DefaultDispatcherProvider(),
    private val flagManager: FlagManager = FableGraph.app.flagManager,
    private val featureManager: FeatureManager = FableGraph.app.featureManager,
    private val dispatch: (Any) -> Unit = FableGraph.app.dispatch,
    private val track: (FableAnalytics) -> Unit = FableGraph.app.track
) : ViewModel() {

    private val appStateRepository: AppStateRepository = FableGraph.data.appStateRepository
    private val messageRepository: ChatMessageRepository = FableGraph.repository.chatMessageRepository
    private val milestoneRepo: MilestoneRepository = FableGraph.repository.milestoneRepository

    /**
     * Guards the one-time setup in onRoomStart; once true, only an event with overrideStartGuard
     * repeats roomModule initialization and the push subscription.
     */
    private var hasStarted = false

    /**
     * Set from the start event or from the chapter picker, and read for the header subtitle and
     * the picker's selected chapter.
     */
    private var currentChapter: Chapter? = null
    private var milestone: Milestone? = null
    /**
     * A value of 0 makes a CHAPTER header show the remaining-chapters string instead of the
     * chapter title.
     */
    private var milestoneNum = 0
    /**
     * Fetched lazily and never cleared here, so once loaded it is reused for the picker, the red
     * dot and header clicks.
     */
    private var milestoneDiscussionDetail: MilestoneDiscussionDetail? = null
    private var isAllChapter = false

    /**
     * Empty until onRoomStart runs; updateReadStatus skips the repository call while it is empty.
     */
    internal var currentRoomId: String = ""

    /**
     * Makes ChatMentionStarted tracked once per mention; only OnMentionSelected resets it.
     */
    private var mentioning = false

    /**
     * Room id to unread count, refreshed on each start; a room missing from the map counts as 0.
     */
    private var unreadCounts: Map<String, Int> = emptyMap()

    /**
     * The review event type is ignored, so every review event reaches onReviewEvent; kept as a
     * field so one instance is registered.
     */
    private val reviewEventListener: (BookReview, ReviewEventType) -> Unit = { review, _ ->
        onReviewEvent(review)
    }

    /**
     * Starts in the module's loading state until messages or a header are emitted.
     */
    private val mutableRoomState = MutableStateFlow(roomModule.getLoadingState())
    val roomState: StateFlow<RoomUIState>
        get() = mutableRoomState

    /**
     * The default state is also what the picker is reset to when it closes.
     */
    private val mutableSelectRoomState = MutableStateFlow(SelectRoomState())
    val selectRoomState: StateFlow<SelectRoomState>
        get() = mutableSelectRoomState

    /**
     * Must be assigned before a FINISH milestone header is built, because setupMilestoneRoomPage
     * registers the review listener on it.
     */
    lateinit var reviewViewModel: ReviewViewModel

    /**
     * Dispatches on the event's type; any RoomEvent subtype not listed is ignored.
     */
    suspend fun handleEvent(event: RoomEvent) {
        when (event) {
            is MainRoomEvent -> handleMainRoomEvent(event)
            is SelectRoomChapterEvent -> handleSelectRoomChapterEvent(event)
            is MessageEvent -> MessageEventHandler(event, this).run()
            is MessageOptionsEvent -> emitState(
                roomModule.handleMessageOptionsEvent(
                    event,
                    currentRoomId
                ) {
                    // Lets roomModule push intermediate states while it works; its returned state
                    // is emitted afterwards as well.
                    mutableRoomState.emit(it)
                }
            )
            is CommonRoomEvent -> handleCommonRoomEvent(event)
            else -> {
                // Ignore other events
            }
        }
    }

    private suspend fun handleMainRoomEvent(event: MainRoomEvent) {
        when (event) {
            is MainRoomEvent.OnRoomStartOrResume -> onRoomStart(event)
            is MainRoomEvent.OnMessageToRefreshIdReceived -> {
                // A null id is ignored, and a null result from updateMessage (module not
                // initialized or fetch failed) emits nothing.
                val messageId = event.messageToRefreshId
                if (messageId != null) {
                    updateMessage(messageId)?.let { emitState(it) }
                }
            }
        }
    }

    private suspend fun handleSelectRoomChapterEvent(event: SelectRoomChapterEvent) {
        when (event) {
            is SelectRoomChapterEvent.OnSelectRoomStart -> {
                // Opening the picker before any chapter is known emits nothing.
                currentChapter?.let { getUnreadCountsForPicker(it) }
            }
            is SelectRoomChapterEvent.OnSelectRoomChapterClick -> {
                // The !! throws if the chapter has no room id; picking a different room clears
                // cached messages so onRoomStart finds none and loads them again, while picking
                // the same room keeps them.
                if (event.chapter.room_id!! != currentRoomId) {
                    currentChapter = event.chapter
                    currentRoomId = event.chapter.room_id!!
                    roomModule.clearMessages()
                }
                // Tracked even when the selected room equals the current one.
                track(
                    FableAnalytics.Chat.RoomSelected(
                        clubId = roomModule.club.id,
                        clubBookId = roomModule.clubBookId,
                        roomId = currentRoomId
                    )
                )
                // The picker state is reset before navigating back so a reopened picker starts
                // empty.
                emitState(SelectRoomState())
                dispatch(FableNavigation.GoBack)
            }
            is SelectRoomChapterEvent.OnSelectRoomCancelClick -> {
                emitState(SelectRoomState())
                dispatch(FableNavigation.GoBack)
            }
        }
    }

    /**
     * Re-initializes reviewModule with roomModule's club data on every call, so roomModule must
     * already be initialized.
     */
    suspend fun handleBookReviewCardEvent(
        review: BookReview,
        event: BookReviewCardEvent
    ) {
        reviewModule.init(
            roomModule.club.id,
            roomModule.clubBookId,
            roomModule.clubModType,
            roomModule.moderatorIds
        )
        reviewModule.setOriginAndIsCurrentUser(AnalyticsOrigin.ReflectionRoom)
        reviewModule.handleEvent(review, event = event)
    }

    /**
     * Clears the cached list first, so getMessages fetches currentRoomId from the start instead of
     * adding to old data.
     */
    suspend fun nukeAndRefreshMessages() {
        roomModule.clearMessages()
        getMessages()
    }

    /**
     * Handles the message entry field; most branches just emit the state the module returns for
     * that input.
     */
    suspend fun handleEvent(event: ChatMessageEntryEvent) {
        when (event) {
            is ChatMessageEntryEvent.OnPostButtonClick -> {
                // The sending state is emitted first so the UI shows progress while postMessage
                // suspends; its result then replaces it.
                emitState(roomModule.getIsSendingMessageState())
                emitState(roomModule.postMessage(currentRoomId, message = event.message))
                // The app review check and keyboard hide are dispatched after posting without
                // looking at the post result.
                dispatch(FableNavigation.CheckAndShowAppReviewDialog(AnalyticsOrigin.Chat))
                dispatch(FableAction.UI.HideKeyboard())
            }
            is ChatMessageEntryEvent.OnMessageTextChange -> {
                emitState(roomModule.onMessageTextChange(event.message))
            }
            is ChatMessageEntryEvent.OnAddAPhotoClick -> {
                emitState(roomModule.onAddPhotoClick())
            }
            is ChatMessageEntryEvent.OnQuoteButtonClick -> {
                emitNavigationState(roomModule.onQuoteButtonClick())
            }
            is ChatMessageEntryEvent.OnPollButtonClick -> {
                emitNavigationState(roomModule.onPollButtonClick(currentRoomId))
            }
            is ChatMessageEntryEvent.OnQuoteDataReceived -> {
                emitState(roomModule.onQuoteDataReceived(event.imageUrl, event.quoteText, event.theme))
            }
            is ChatMessageEntryEvent.OnImageSelected -> {
                emitState(roomModule.onImageSelect(event.imagePath))
            }
            is ChatMessageEntryEvent.OnFocusChanged -> {
                emitState(roomModule.onFocusChange(event.hasFocus))
            }
            is ChatMessageEntryEvent.OnMentionQueryChanged -> {
                if (!mentioning) {
                    mentioning = true
                    track(FableAnalytics.Chat.ChatMentionStarted)
                }
                // Mention suggestions are emitted for every query change, including the first one
                // that starts tracking.
                emitState(roomModule.getPossibleMentions(event.query))
            }
            is ChatMessageEntryEvent.OnMentionSelected -> {
                track(FableAnalytics.Chat.ChatMentionSelected)
                // Resetting here lets the next mention query track ChatMentionStarted again.
                mentioning = false
                emitState(roomModule.onMessageTextChange(event.message))
            }
            is ChatMessageEntryEvent.SetOrigin -> {
                // no op
            }
        }
    }

    /**
     * Handles events shared by room screens; unlisted events fall to the empty else branch.
     */
    private suspend fun handleCommonRoomEvent(event: CommonRoomEvent) {
        when (event) {
            CommonRoomEvent.BackButtonClicked -> {
                // Stops the room in the module before emitting the goBack action.
                roomModule.onRoomStop()
                emitState(roomModule.getRoomUIState(RoomActions(goBack = true)))
            }
            CommonRoomEvent.OnInfoClick -> {
                dispatch(FableNavigation.ShowNuxModal(NuxDataItems.CHAT, roomModule.club.id))
            }
            CommonRoomEvent.OnClubAndClubMemberUpdate -> {
                // updateUserInfo may return null, and then nothing is emitted.
                roomModule.updateUserInfo()?.let { emitState(it) }
            }
            CommonRoomEvent.OnJoinClubClick -> {
                emitState(roomModule.onJoinClubClick())
            }
            CommonRoomEvent.OnRoomHeaderClick -> {
                // Header clicks are ignored unless the chapter selector icon is shown.
                if (roomModule.isChapterSelectorIconVisible) {
                    onHeaderClick()
                }
            }
            CommonRoomEvent.OnScrollToTop -> {
                // Paging happens only while an older page exists; the loading state is emitted
                // first and getMessages then emits the result.
                if (roomModule.hasPreviousPage) {
                    mutableRoomState.emit(roomModule.getLoadingState())
                    getMessages()
                }
            }
            CommonRoomEvent.OnSeeNewPostsClick -> {
                emitState(roomModule.onSeeNewPostsClick())
            }
            CommonRoomEvent.UnknownAttachmentClick -> {
                emitNavigationState(FableNavigation.GoToPlayStore)
            }
            is CommonRoomEvent.OnMessageClick -> {
                // Inside with, club and clubBookId come from roomModule while currentRoomId still
                // comes from the view model.
                with(roomModule) {
                    val action = FableAction.ClubAction.OnRoomThreadClick(
                        clubId = club.id,
                        clubBookId = clubBookId,
                        roomId = currentRoomId,
                        threadId = event.message.id,
                        isFromMainRoomScreen = true
                    )
                    emitNavigationState(action)
                }
            }
            is CommonRoomEvent.OnMessageMentionTap -> {
                emitNavigationState(
                    roomModule.onMentionTap(
                        event.userId,
                        event.message
                    )
                )
            }
            is CommonRoomEvent.OnMessageUrlTap -> {
                emitNavigationState(
                    roomModule.onUrlTap(
                        event.url,
                        event.roomId,
                        event.messageId
                    )
                )
            }
            is CommonRoomEvent.OnQuoteClick -> {
                emitNavigationState(
                    FableNavigation.GoToQuoteDetailChat(
                        event.quoteId,
                        event.quoteParent
                    )
                )
            }
            CommonRoomEvent.OnPremiumOverlayClick -> {
                roomModule.onPremiumOverlayClick()
            }
            is CommonRoomEvent.OnScrolledToPosition -> {
                emitState(roomModule.onScrolledToPosition())
            }
            is CommonRoomEvent.OnRatingTap -> {
                // Without an existing review in the current header state, opens the review editor
                // for the club's book, and does nothing if the club book or its book is missing;
                // otherwise shows rating results.
                if (!roomState.value.headerState.existingReview) {
                    val clubBook = appStateRepository.getClubBookByClubBookId(roomModule.clubBookId)
                    val book = clubBook?.book
                    if (book != null) {
                        emitNavigationState(
                            FableNavigation.OpenBookReviewEditor(
                                book = book,
                                existingReview = null,
                                clubId = roomModule.club.id,
                                clubBookId = roomModule.clubBookId,
                                origin = AnalyticsOrigin.ReflectionRoom
                            )
                        )
                    }
                } else {
                    emitNavigationState(
                        FableAction.ReviewAction.ShowRatingResults(
                            clubId = roomModule.club.id,
                            clubBookId = roomModule.clubBookId,
                            origin = AnalyticsOrigin.Chat
                        )
                    )
                }
            }
            else -> {}
        }
    }

    /**
     * Each reaction event maps to one module call; long clicks lead to navigation, the rest to
     * room state.
     */
    suspend fun handleReactionEvent(event: ReactionEvent) {
        when (event) {
            is ReactionEvent.OnAddReactionClick -> {
                emitState(roomModule.onAddReactionClick(event.messageId))
            }
            is ReactionEvent.OnMessageReactionClick -> {
                emitState(roomModule.onMessageReactionClick(event.messageId, event.reaction))
            }
            is ReactionEvent.OnMessageReactionLongClick -> {
                emitNavigationState(roomModule.onMessageReactionLongClick(event.messageId, event.reaction))
            }
            is ReactionEvent.OnReactionClick -> {
                // The current room state is emitted before the state returned for the popup
                // reaction.
                emitState(roomModule.getRoomUIState())
                emitState(roomModule.onReactionFromPopupClick(event.messageId, event.reactionString))
            }
        }
    }

    /**
     * Start and resume both arrive here: guarded one-time setup, then work repeated on every call
     * (reconnect listener, discussion detail, unread counts, messages, read status).
     */
    @Suppress("LongMethod")
    private suspend fun onRoomStart(event: MainRoomEvent.OnRoomStartOrResume) {
        if (!hasStarted || event.overrideStartGuard) {
            milestoneNum = event.milestoneNum
            milestone = event.milestone
            currentRoomId = event.roomId
            isAllChapter = event.isAllChapter
            // Must run before the module's club and clubBookId are read by the calls below.
            roomModule.initialize(event.clubId, event.clubBookId, shouldShowThreadSummary = true, event.isClubLobby)

            // Push service connection and subscription are skipped entirely when the kill switch
            // flag is enabled.
            if (!featureManager.isEnabled(FeatureFlag.ABLY_KILL_SWITCH)) {
                // ABLY
                roomModule.tryToConnectPushService()
                // The subscriber runs on the io dispatcher, but states it reports are handed to an
                // emitter launched in viewModelScope's default context.
                val subscribeCallback: (state: RoomUIState) -> Unit = {
                    viewModelScope.launch {
                        RoomStartStateEmitter(this@RoomViewModel, it).run()
                    }
                }
                viewModelScope.launch(dispatchers.io()) {
                    RoomStartSubscriber(this@RoomViewModel, subscribeCallback).run()
                }
            }

            // currentChapter is only overwritten when the event carries one, so a chapter chosen
            // earlier is kept otherwise.
            event.currentChapter?.let { currentChapter = it }
            hasStarted = true
        }

        // Existing listeners are cleared before one is set, so repeated resumes leave a single
        // reconnect listener.
        roomModule.clearReconnectListeners()
        roomModule.setReconnectListener {
            viewModelScope.launch {
                RoomStartLoader(this@RoomViewModel).run()
            }
        }

        // Detail and counts are loaded before the header is built, so the red dot uses fresh
        // counts.
        updateDiscussionDetail()
        updateUnreadCounts()

        // With cached messages only the current state is re-emitted; the header, message load and
        // NUX check run only when the list is empty.
        if (roomModule.hasMessages) {
            emitState(roomModule.getRoomUIState())
        } else {
            setHeader(event.isClubLobby)
            getMessages()
            decideIfShouldShowNuxModal(event)
        }
        if (event.overrideStartGuard) {
            roomModule.clearMessages()
            getMessages()
        }

        // Marks the room read after messages are handled; skipped while currentRoomId is empty.
        updateReadStatus()
    }

    /**
     * Returns early for non-members and onboarding; when the NUE_CHAT_MODAL feature is off it also
     * returns once the modal was seen or in a club lobby.
     */
    @Suppress("ReturnCount")
    private suspend fun decideIfShouldShowNuxModal(event: MainRoomEvent.OnRoomStartOrResume) {
        // Don't show chat NUX modal if user is not a member.
        if (!appStateRepository.isMemberOfClub(event.clubId)) return

        // Don't show in onboarding
        val isOnboarding = roomModule.club.current_book?.isBook() != true
        // Counts as onboarding when the club has no current book or it is not a book.
        if (isOnboarding) return

        // With NUE_CHAT_MODAL enabled, the seen flag and lobby checks are skipped, so any member
        // outside onboarding gets the modal each time this runs.
        if (!featureManager.isEnabled(FeatureFlag.NUE_CHAT_MODAL)) {
            // Don't show chat NUX modal after it has already been seen.
            val nuxSeen = flagManager.getValue(FableFlag.NUX_CHAT_MODAL_SEEN)
            if (nuxSeen) return

            // Don't show chat NUX modal in club lobby.
            if (event.isClubLobby) return
        }

        dispatch(FableNavigation.ShowNuxModal(NuxDataItems.CHAT, roomModule.club.id))
        // The seen flag is set after dispatching, so it records that the modal was shown.
        flagManager.updateFlag(FableFlag.NUX_CHAT_MODAL_SEEN, true)
    }

    /**
     * A non-lobby room with a milestone hands off to setupMilestoneRoomPage, which emits its own
     * state and so returns early; otherwise the club title with an ALL or LOBBY subtitle is used.
     */
    private suspend fun setHeader(isClubLobby: Boolean) {
        if (!isClubLobby) {
            if (milestone != null) {
                setupMilestoneRoomPage(milestone!!)
                return
            } else {
                val headerSubtitle = getHeaderSubtitleResource(RoomHeaderState.HeaderType.ALL)
                roomModule.setHeaderState(null, roomModule.club.title, headerSubtitle, false, false)
            }
        } else {
            val headerSubtitle = getHeaderSubtitleResource(RoomHeaderState.HeaderType.LOBBY)
            roomModule.setHeaderState(null, roomModule.club.title, headerSubtitle, false, false)
        }
        emitState(roomModule.getRoomUIState())
    }

    /**
     * Records the room's last read message through the repository.
     */
    private suspend fun updateReadStatus() {
        if (currentRoomId.isNotEmpty()) {
            messageRepository.updateLastReadMessageForRoom(currentRoomId)
        }
    }

    /**
     * Fetches the message on the io dispatcher and swaps it into the module's list; a failed
     * response returns null silently, while an uninitialized module is logged as an error.
     */
    private suspend fun updateMessage(messageId: String): RoomUIState? {
        if (roomModule.isInitialized()) {
            val messageResponse = withContext(dispatchers.io()) {
                messageRepository.getMessage(
                    roomModule.club.id,
                    roomModule.clubBookId,
                    messageId
                )
            }
            if (messageResponse is NetworkResponse.Success) {
                return roomModule.updateMessageInList(messageResponse.body)
            }
        } else {
            FableLog.e(
                "Failed to update message in RoomViewModel",
                null,
                "room-module-club-lateinit-failure",
                value = "messageId:$messageId roomId:$currentRoomId"
            )
        }
        return null
    }

    /**
     * Fetches fresh counts rather than using the cached field; the local map shadows the field,
     * which is left unchanged.
     */
    private suspend fun getUnreadCountsForPicker(currentChapter: Chapter) {
        val unreadCountsResponse = milestoneRepo.getDiscussionUnreadCounts(
            roomModule.club.id, roomModule.clubBookId
        )
        val unreadCounts = if (unreadCountsResponse is NetworkResponse.Success) {
            // Flattens each response item's rooms into one map, with later entries overwriting
            // earlier ones: [a→2], [b→0], [a→5] gives {a:5, b:0}; a null room id throws.
            unreadCountsResponse.body.flatMap { it.rooms }.associate { it.room_id!! to it.unread_count }
        } else {
            emptyMap()
        }
        // Nothing is emitted until discussion detail has been loaded.
        milestoneDiscussionDetail?.chapters?.let {
            emitState(SelectRoomState(currentChapter = currentChapter, chapters = it, unreadCounts = unreadCounts))
        }
    }

    /**
     * True when any chapter in another room has a count above 0: with current room a and counts
     * {a:3, b:0} it is false, with {b:1} it is true; false without discussion detail.
     */
    private fun hasUnreadMessagesInOtherRooms(): Boolean {
        return milestoneDiscussionDetail?.chapters?.any { chapter ->
            chapter.room_id != currentRoomId && (unreadCounts[chapter.room_id] ?: 0) > 0
        } ?: false
    }

    /**
     * Start and finish milestones have no discussion detail; otherwise it is fetched at most once,
     * and a failure leaves it null so the next start retries.
     */
    private suspend fun updateDiscussionDetail() {
        if (milestone?.isStart == true) return
        if (milestone?.isFinish == true) return
        if (milestoneDiscussionDetail == null && milestone != null) {
            val milestoneDetailResponse = withContext(dispatchers.io()) {
                milestoneRepo.getMilestoneDiscussionDetail(
                    roomModule.club.id,
                    roomModule.clubBookId,
                    milestone!!
                )
            }
            if (milestoneDetailResponse is NetworkResponse.Success) {
                milestoneDiscussionDetail = milestoneDetailResponse.body
            }
        }
    }

    /**
     * A failed response gives an empty map, which makes hasUnreadMessagesInOtherRooms false.
     */
    private suspend fun updateUnreadCounts() {
        val response = milestoneRepo.getDiscussionUnreadCounts(
            roomModule.club.id, roomModule.clubBookId
        )
        unreadCounts = if (response is NetworkResponse.Success) {
            response.body.flatMap { it.rooms }.associate { it.room_id!! to it.unread_count }
        } else {
            emptyMap()
        }
    }

    /**
     * Branches are checked in order start, finish, chapter, then any other milestone, and set the
     * title, header type, selector icon and red dot for each.
     */
    private suspend fun setupMilestoneRoomPage(milestone: Milestone) {
        var headerTitle: Int? = null
        val headerType: RoomHeaderState.HeaderType
        var headerSubtitleTitle: String? = null
        val showChapterSelectorIcon: Boolean
        val showHeaderRedDot: Boolean

        when {
            milestone.isStart -> {
                headerTitle = R.string.milestone_title_kickoff
                headerType = RoomHeaderState.HeaderType.START
                showChapterSelectorIcon = false
                showHeaderRedDot = false
            }
            // Reaches reviewViewModel, so that property must be set before a finish milestone room
            // starts.
            milestone.isFinish -> {
                headerTitle = R.string.milestones_title_reflection
                headerType = RoomHeaderState.HeaderType.FINISH
                showChapterSelectorIcon = false
                showHeaderRedDot = false
                // Listen for review changes only in the reflection room
                reviewViewModel.registerOnReviewEventListener(reviewEventListener)
            }
            milestone.isChapter -> {
                headerSubtitleTitle = milestone.title
                showChapterSelectorIcon = roomModule.isBook
                headerType = RoomHeaderState.HeaderType.CHAPTER
                showHeaderRedDot = hasUnreadMessagesInOtherRooms()
            }
            else -> {
                headerTitle = R.string.all_chapters
                showChapterSelectorIcon = roomModule.isBook
                headerType = RoomHeaderState.HeaderType.CHAPTER
                showHeaderRedDot = hasUnreadMessagesInOtherRooms()
            }
        }

        // Only the chapter branch can leave both null, when milestone.title is null; the current
        // chapter title, or an empty string, fills in.
        if (headerTitle == null && headerSubtitleTitle == null) {
            headerSubtitleTitle = currentChapter?.title ?: ""
        }

        // The last argument reads the milestone field, not the parameter; setHeader passes that
        // field, so they match there.
        roomModule.setHeaderState(
            headerTitle,
            headerSubtitleTitle,
            getHeaderSubtitleResource(headerType, currentChapter),
            showChapterSelectorIcon,
            showHeaderRedDot,
            this.milestone?.isFinish == true
        )
        emitState(roomModule.getRoomUIState())
    }

    /**
     * Non-book clubs get no subtitle; for books, ALL and LOBBY give a member-count plural (count 3
     * is used as both quantity and format argument), CHAPTER gives a title or the
     * remaining-chapters string, and other types give null.
     */
    private fun getHeaderSubtitleResource(
        headerType: RoomHeaderState.HeaderType,
        chapter: Chapter? = null
    ): TextResource? {
        return when {
            roomModule.isBook -> {
                when (headerType) {
                    RoomHeaderState.HeaderType.ALL,
                    RoomHeaderState.HeaderType.LOBBY -> {
                        TextResource.fromPlural(
                            R.plurals.number_of_members,
                            roomModule.memberCount,
                            roomModule.memberCount
                        )
                    }
                    RoomHeaderState.HeaderType.CHAPTER -> {
                        if (milestoneNum != 0) {
                            val title = chapter?.title ?: ""
                            // Doubling % keeps the title literal when formatted: "50% read"
                            // becomes "50%% read".
                            TextResource.fromText(title.replace("%", "%%"))
                        } else {
                            TextResource.fromStringId(R.string.remaining_chapters)
                        }
                    }
                    else -> {
                        null
                    }
                }
            }
            else -> null
        }
    }

    /**
     * Opens the room selector immediately when detail is cached; otherwise fetches it first, where
     * milestone!! throws without a milestone, and a failed fetch emits an error state instead of
     * navigating.
     */
    private suspend fun onHeaderClick() {
        if (milestoneDiscussionDetail != null) {
            track(
                FableAnalytics.Chat.RoomSelectorOpened(
                    clubId = roomModule.club.id,
                    clubBookId = roomModule.clubBookId,
                    roomId = currentRoomId
                )
            )
            emitNavigationState(FableNavigation.GoToSelectRoomForMilestone)
        } else {
            val milestoneDetailResponse = withContext(dispatchers.io()) {
                milestoneRepo.getMilestoneDiscussionDetail(
                    roomModule.club.id,
                    roomModule.clubBookId,
                    milestone!!
                )
            }
            if (milestoneDetailResponse is NetworkResponse.Success) {
                milestoneDiscussionDetail = milestoneDetailResponse.body
                track(FableAnalytics.Chat.RoomSelectorOpened(
                    clubId = roomModule.club.id,
                    clubBookId = roomModule.clubBookId,
                    roomId = currentRoomId
                ))
                emitNavigationState(FableNavigation.GoToSelectRoomForMilestone)
            } else {
                val errorState = roomModule.getRoomUIState(
                    RoomActions(
                        showErrorStringRes = R.string.error_fetching_rooms
                    )
                )
                emitState(errorState)
            }
        }
    }

    /**
     * Messages with neither external nor unknown attachments open their thread; other attachments
     * go to the module along with callbacks that emit state or navigation back through this view
     * model.
     */
    internal suspend fun handleAttachmentClick(message: ChatMessage) {
        if (!message.hasExternalAttachment() && !message.hasUnknownAttachment()) {
            val action = FableAction.ClubAction.OnRoomThreadClick(
                clubId = roomModule.club.id,
                clubBookId = roomModule.clubBookId,
                roomId = currentRoomId,
                threadId = message.id,
                isFromMainRoomScreen = true
            )
            emitNavigationState(action)
        } else {
            roomModule.handleAttachmentClick(
                message,
                HandleAttachmentClickEmitState(this)::invoke,
                HandleAttachmentClickNavigationState(this)::invoke
            )
        }
    }

    /**
     * The listener is not suspending, so the reload is launched; it runs only when the review's
     * book matches the club's current book, and a club without a current book ignores all reviews.
     */
    private fun onReviewEvent(review: BookReview) {
        viewModelScope.launch {
            roomModule.club.current_book?.id?.let { bookId ->
                if (review.book.id == bookId) {
                    nukeAndRefreshMessages()
                }
            }
        }
    }

    /**
     * Loads the page for currentRoomId and emits whatever state the module returns.
     */
    internal suspend fun getMessages() {
        emitState(roomModule.getMessages(currentRoomId))
    }

    /**
     * Picker state overload; the RoomUIState overload below has the same shape.
     */
    internal suspend fun emitState(state: SelectRoomState) {
        mutableSelectRoomState.emit(state)
    }

    internal suspend fun emitState(state: RoomUIState) {
        mutableRoomState.emit(state)
    }

    /**
     * Actions left in the room state are cleared before the navigation action is dispatched.
     */
    internal suspend fun emitNavigationState(action: FableAction) {
        // Make sure we reset all actions
        emitState(roomModule.getRoomUIState(actions = null))
        dispatch(action)
    }
}
