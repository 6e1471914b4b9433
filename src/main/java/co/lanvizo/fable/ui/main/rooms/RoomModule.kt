/*
 * Holds the state of one club chat room or thread and turns each user action, network reply and
 * push event into a full RoomUIState snapshot. initialize must run first, because it sets the
 * club, ids and current user that almost every other method reads. Messages live in a map keyed by
 * id: getMessages pages them in, postMessage and push events add to it, and deletes remove from
 * it. Entry-field, header and overlay flags are mutable fields that handler methods change and
 * getRoomUIState reads back, so each returned state shows every field as it stood at that call.
 * Repository calls run on the IO dispatcher from dispatchers, while the scope itself runs on the
 * main dispatcher.
 */
package co.lanvizo.fable.ui.main.rooms

import co.lanvizo.analytics.FableAnalytics
import co.lanvizo.common.utils.DefaultDispatcherProvider
import co.lanvizo.common.utils.DispatcherProvider
import co.lanvizo.core.AblyClient
import co.lanvizo.core.AblyLog
import co.lanvizo.core.AppStateRepository
import co.lanvizo.core.ChatMessageRepository
import co.lanvizo.core.DatabaseClubRepository
import co.lanvizo.core.PushService
import co.lanvizo.core.ReportUser
import co.lanvizo.core.UserRepository
import co.lanvizo.core.chatmessage.MessageListState
import co.lanvizo.core.chatmessage.MessageOptionsEvent
import co.lanvizo.core.chatmessage.MessageOptionsState
import co.lanvizo.core.chatmessage.PlayYouTubeVideo
import co.lanvizo.core.chatmessage.RoomActions
import co.lanvizo.core.chatmessage.entryfield.ChatMessageEntryFieldState
import co.lanvizo.core.di.FableGraph
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.core.store.ReviewCache
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.Attachment
import co.lanvizo.data.ChatMessage
import co.lanvizo.data.Club
import co.lanvizo.data.ClubMember
import co.lanvizo.data.DiscussionPrompt
import co.lanvizo.data.ModeratorType
import co.lanvizo.data.QuoteParent
import co.lanvizo.data.Reaction
import co.lanvizo.data.ThreadParentType
import co.lanvizo.data.User
import co.lanvizo.data.UserMention
import co.lanvizo.data.isBook
import co.lanvizo.data.parseParentTypeForAnalytics
import co.lanvizo.data.restrictAccess
import co.lanvizo.data.toUserMention
import co.lanvizo.fable.R
import co.lanvizo.fable.ui.main.club.ClubModule
import co.lanvizo.fablereader.util.HighlightRepository
import co.lanvizo.features.reaction.ReactionModule
import co.lanvizo.redux.ClubData
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableNavigation
import co.lanvizo.room.PremiumOverlayState
import co.lanvizo.room.RoomHeaderState
import co.lanvizo.room.RoomUIState
import co.lanvizo.textresource.TextResource
import co.lanvizo.ui.R as UiR
import co.lanvizo.uiutils.AlertDialogButtonSpecs
import co.lanvizo.uiutils.AlertDialogSpecs
import co.lanvizo.utils.FableLog
import co.lanvizo.utils.isNotNullOrEmpty
import co.lanvizo.utils.plus
import java.io.File
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

/**
 * Every collaborator has a default taken from the app-wide graph or a singleton. dispatch and
 * track are plain functions, so navigation, dialogs and analytics go out through whatever lambdas
 * the caller passes in.
 */
class RoomModule(
    private val clubModule: ClubModule = ClubModule(),
    private val highlightRepository: HighlightRepository = HighlightRepository(),
    private val dispatchers: DispatcherProvider = DefaultDispatcherProvider(),
    internal val dispatch: (Any) -> Unit =
        { FableGraph.app.dispatch(it) },
    private val reactionModule: ReactionModule = ReactionModule(),
    private val reviewCache: ReviewCache = FableGraph.store.reviewCache,
    internal val userRepository: UserRepository = FableGraph.repository.userRepository,
    private val databaseClubRepository: DatabaseClubRepository = FableGraph.database.clubRepository,
    private val track: (FableAnalytics) -> Unit =
        { FableGraph.app.track(it) },
    private val pushService: PushService = AblyClient.singleton
) : CoroutineScope {

    // Parent job of every coroutine launched in this scope.
    private val job: CompletableJob = Job()
    private val messageRepository: ChatMessageRepository = FableGraph.repository.chatMessageRepository
    private val appStateRepository: AppStateRepository = FableGraph.data.appStateRepository

    // The getter is evaluated on each access, but it always pairs the main dispatcher with the
    // same job. Cancelling job therefore cancels every coroutine started from this scope.
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    // Read from the app state in initialize. addMessageToList compares each pushed message's
    // author id with it to skip the user's own posts.
    lateinit var currentUser: User
        private set
    // Set by updateClub. Reading it before initialize throws, as with any unset lateinit property.
    lateinit var club: Club
    private lateinit var clubId: String
    internal lateinit var clubBookId: String
    // Keyed by message id, so a second copy of an id replaces the first and never duplicates it.
    // The map is ordered by id string; the order on screen comes from the comparator applied in
    // getMessageListState.
    private var messages = sortedMapOf<String, ChatMessage>()
    // List index where posts from other users started arriving, or -1 before the first one. It is
    // set once from the map size at that moment, and nothing in this class sets it back to -1.
    private var newPostsStartPosition: Int = -1
    private var selectedImagePath: String = ""
    private var shouldAllowImageUploads: Boolean = true
    // Quote composer data. postMessage sends a quote only when both quoteText and quoteTheme are
    // non-empty.
    private var quoteText = ""
    private var quoteTheme = ""
    private var quoteHeading: String? = null
    private var quoteKey: String? = null
    private var quoteParent: QuoteParent? = null
    // The entry-field flags below are copied into ChatMessageEntryFieldState.
    // resetChatMessageEntryFieldState clears them after a successful post or delete, or after a
    // page of messages loads.
    private var isPostButtonVisible: Boolean = false
    private var isSendingMessage: Boolean = false
    // A reset sets this to true so the view empties the field, and onMessageTextChange sets it
    // back to false so the field does not keep clearing.
    private var shouldClearMessageText: Boolean = false
    private var entryFieldHasFocus: Boolean = false
    // Premium-overlay flags. Visibility and premium change together only in
    // updateIsPremiumOverlayVisible; loading is set by onJoinClubClick.
    private var isOverlayVisible: Boolean = false
    private var isOverlayPremium: Boolean = false
    private var isOverlayLoading: Boolean = false
    // True once handleMockedThreadParent has built the thread parent locally. The list state then
    // disables reactions on the parent.
    private var isThreadParentMocked = false
    // When true, postMessageFromThread posts to the club's lobby room. The value is also passed to
    // analytics and to the reaction calls.
    private var isWithinClubLobby = false

    var isBook: Boolean = true
        private set
    // Cursor from the last page load. It is null after the final page or after clearMessages.
    var nextPageCursor: String? = null
        private set
    private var shouldShowEmptyState: Boolean = false
    var threadParent: ChatMessage? = null
        private set
    // Raised together with newPostsStartPosition when the first post from another user arrives,
    // and lowered by onSeeNewPostsClick.
    private var shouldShowSeeNewPostsButton: Boolean = false
    private var headerTitleText: String? = null
    private var headerTitleResource: TextResource? = null
    private var headerSubTitleResource: TextResource? = null
    var isChapterSelectorIconVisible: Boolean = false
        private set
    private var clubBookTitle: String = ""
    private var clubBookAuthor: String = ""
    private var clubBookCover: String = ""
    // Moderation data copied from the club in initialize and passed unchanged into every list
    // state and room state.
    var clubModType = ModeratorType.UNKNOWN
        private set
    var adminId = ""
        private set
    var moderatorIds: List<String> = emptyList()
        private set
    // Gates the extra mention entry in getPossibleMentions and the poll composer.
    private var isCurrentUserModerator = false
    private var shouldShowThreadSummary = false
    private var shouldBlinkChapterSelectorIcon = false
    private var showChatOnboardingIcon = false
    // Both rating flags are computed in setHeaderState and only read by getHeaderState.
    private var showRatingButton = false
    private var existingReview = false

    private var clubTitle: String = ""

    private var clubCreatorName: String = ""

    companion object {
        /**
         * imagePathIsNotNull treats this literal the same as an empty path, and onImageSelect
         * ignores it.
         */
        const val NULL_IMAGE_PATH = "null"
    }

    // Zero when the club carries no count.
    val memberCount: Int
        get() = club.memberCount ?: 0

    // True while the last page load returned a non-empty cursor, so one more getMessages call can
    // fetch further messages.
    val hasPreviousPage: Boolean
        get() = nextPageCursor.isNotNullOrEmpty()

    val hasMessages: Boolean
        get() = messages.isNotEmpty()

    // clubBookId is stored before updateClub runs, because updateClub looks up the club book by
    // it. The cover, title and author set below come from club.current_book and overwrite what
    // updateClub just read from the club-book lookup. Later updateClub calls through
    // updateUserInfo set title and author back to the lookup's values.
    suspend fun initialize(clubId: String, clubBookId: String, shouldShowThreadSummary: Boolean, isClubLobby: Boolean) {
        this.clubId = clubId
        this.clubBookId = clubBookId
        this.isWithinClubLobby = isClubLobby
        updateClub()
        adminId = club.creator.id
        moderatorIds = club.moderators.map { it.id }
        clubModType = club.moderatorType
        clubBookCover = club.current_book?.cover_image_small ?: ""
        clubBookTitle = club.current_book?.title ?: ""
        clubBookAuthor = club.current_book?.authors?.firstOrNull()?.name ?: ""
        currentUser = appStateRepository.currentUser
        isCurrentUserModerator = club.is_moderator
        isBook = club.current_book?.isBook() ?: false
        // Sets the first overlay flags. Its changed or unchanged result is not needed here.
        updateIsPremiumOverlayVisible()
        shouldAllowImageUploads = appStateRepository.canUserUploadImages()
        this.shouldShowThreadSummary = shouldShowThreadSummary
    }

    // Starts from the local database copy, or from a Club holding only the id, then replaces it
    // when clubModule.getClub returns a club. A null from that call keeps the earlier copy. It
    // also refreshes the overlay's club title, the creator name, and the club-book title and
    // author.
    private suspend fun updateClub() {
        club = databaseClubRepository.getClubAsFableClub(clubId) ?: Club(id = clubId)
        clubModule.getClub(clubId, false)?.let {
            club = it
        }
        clubTitle = club.title ?: ""
        clubCreatorName = club.creator.display_name ?: ""
        clubBookTitle = appStateRepository.getClubBookByClubBookId(clubBookId)?.book?.title ?: ""
        clubBookAuthor = appStateRepository.getClubBookByClubBookId(clubBookId)?.book?.authors?.firstOrNull()?.name ?: ""
    }

    suspend fun getPossibleMentions(query: String): RoomUIState {
        // Asks for at most 10 members matching query and drops any whose mention has an empty
        // display name.
        val clubResponse = clubModule.getClubMembers(
            clubId = club.id, query = query, limit = 10
        )
            .orEmpty()
            .map { it.toUserMention() }.filter { mention -> mention.displayName.isNotEmpty() }

        // Moderators get one extra UserMention, with first argument "club" and the current user's
        // name and picture, added at index 0 so it comes before the member matches.
        val allMembers = if (isCurrentUserModerator) {
            clubResponse.plus(
                0, UserMention(
                    "club",
                    false,
                    defaultName = currentUser.display_name,
                    pic = currentUser.pic
                )
            )
        } else {
            clubResponse
        }

        return getRoomUIState(
            possibleUserMentions = allMembers
        )
    }

    fun setThreadParent(threadParent: ChatMessage) {
        this.threadParent = threadParent
    }

    // Reloads the club and returns a state only when the overlay visibility flipped. Otherwise it
    // returns null, so the caller has nothing to emit.
    suspend fun updateUserInfo(): RoomUIState? {
        updateClub()
        return if (updateIsPremiumOverlayVisible()) {
            getRoomUIState()
        } else null
    }

    // Changes the overlay only when its visibility disagrees with membership. Membership is read
    // from app state. If not a member and the overlay is hidden, the two flags are equal (both
    // false), so the overlay shows, isOverlayPremium takes restrictAccess, and the call returns
    // true. If a member and the overlay is visible, it hides and returns true. In the other two
    // cases nothing changes, including isOverlayPremium, and it returns false.
    private fun updateIsPremiumOverlayVisible(): Boolean {
        val isCurrentUserMemberOfClub = appStateRepository.isMemberOfClub(clubId)
        val restrictAccess = club.restrictAccess(
            isMember = isCurrentUserMemberOfClub,
            isSubscriber = appStateRepository.isUserEntitled()
        )

        if (isOverlayVisible == isCurrentUserMemberOfClub) {
            isOverlayPremium = restrictAccess
            isOverlayVisible = !isCurrentUserMemberOfClub
            return true
        }
        return false
    }

    suspend fun tryToConnectPushService() {
        // Connects only when the push service reports it is not connected, so repeated calls do
        // not reconnect a live connection.
        if (!pushService.isConnected()) {
            pushService.connect()
        }
    }

    fun setReconnectListener(onReconnect: () -> Unit) {
        pushService.addReconnectListener {
            onReconnect()
        }
    }

    fun clearReconnectListeners() {
        pushService.clearReconnectListeners()
    }

    // Stores the header inputs and derives the rating flags from membership and the review cache.
    // It is suspending because the review checks are suspend calls.
    suspend fun setHeaderState(
        headerTitleResourceId: Int?,
        headerTitleText: String?,
        headerSubTitleResource: TextResource?,
        isChapterSelectorIconVisible: Boolean,
        shouldBlinkSelectorIcon: Boolean,
        showRatingButton: Boolean = false,
    ) {
        // A resource title is built only when an id is given; otherwise headerTitleText alone
        // carries the title.
        this.headerTitleResource = if (headerTitleResourceId != null) {
            TextResource.fromStringId(headerTitleResourceId)
        } else null
        this.headerTitleText = headerTitleText
        this.headerSubTitleResource = headerSubTitleResource
        this.isChapterSelectorIconVisible = isChapterSelectorIconVisible
        this.shouldBlinkChapterSelectorIcon = shouldBlinkSelectorIcon
        val userHasLeftReview = userHasReviewed()
        val userCanLeaveReview = userCanReview()
        // For a member, exactly one of userCanLeaveReview and userHasLeftReview is true, so the
        // button shows when the caller asks for it and the club's current book exists and is a
        // book. Example: member, no cached review, showRatingButton true, book present gives true.
        // A non-member always gets false.
        this.showRatingButton = (userCanLeaveReview || userHasLeftReview) && showRatingButton && club.current_book != null && club.current_book!!.isBook()
        // Marks the button as pointing at an existing review only when the caller asked for the
        // button and a review id is cached.
        this.existingReview = userHasLeftReview && showRatingButton
        // The onboarding icon depends only on the current book being present and being a book.
        this.showChatOnboardingIcon = club.current_book != null && club.current_book!!.isBook()
    }

    // roomId and threadParentId select which created messages this listener keeps; both null means
    // the main chat outside any thread.
    fun subscribeToPushService(
        threadParentId: String? = null,
        roomId: String? = null,
        subscribeCallback: (RoomUIState) -> Unit
    ) {
        // The subscription covers the club's whole push channel, so messages from every room and
        // thread of the club arrive here and are filtered by type below.
        pushService.subscribeToChatChannel(club.pushChannel) { type, message ->
            AblyLog.d("RoomModule: update of type $type received!")
            AblyLog.d("RoomModule: content: ${message.text}")
            AblyLog.d("RoomModule: $message \n")
            when (type) {
                // Only CREATED is filtered by room and thread. UPDATED only replaces a message
                // already held, and DELETED always emits a state.
                PushService.ChatMessageType.CREATED -> addNewMessageToList(message, roomId, threadParentId)?.let(
                    subscribeCallback
                )
                PushService.ChatMessageType.UPDATED -> messages[message.id]?.let {
                    subscribeCallback(updateMessageInList(message))
                }
                PushService.ChatMessageType.DELETED -> subscribeCallback(deleteMessageFromList(message))
            }
        }
    }

    // Builds the thread parent locally from a highlight or a discussion prompt in clubBookId, not
    // from the message list. It sets isThreadParentMocked, which turns off reactions on that
    // parent.
    fun handleMockedThreadParent(
        threadType: ThreadParentType,
        threadId: String,
        threadParentClubMember: ClubMember?
    ): RoomUIState {
        threadParent = when (threadType) {
            ThreadParentType.HIGHLIGHT -> createHighlightForThread(threadId, threadParentClubMember)
            ThreadParentType.DISCUSSION_PROMPT -> createDiscussionPromptForThread(threadId)
            else -> ChatMessage.createEmptyMockMessage("error")
        }
        isThreadParentMocked = true

        // The id "error" comes only from the else branch above. That parent gets the fetch-error
        // action and no overflow menu.
        return if (threadParent!!.id == "error") {
            getRoomUIState(RoomActions(showErrorStringRes = UiR.string.error_fetching_messages), shouldShowOverflowMenu = false)
        } else {
            getRoomUIState()
        }
    }

    private fun createHighlightForThread(threadId: String, threadParentClubMember: ClubMember? = null): ChatMessage {
        // A highlight that cannot be found yields an empty message text, not an error.
        val highlight = highlightRepository.getClubHighlight(clubBookId, threadId)?.content ?: ""
        return ChatMessage.createMockedHighlight(
            id = threadId, threadParentClubMember = threadParentClubMember, currentUser = currentUser, message = highlight
        )
    }

    private fun createDiscussionPromptForThread(threadId: String): ChatMessage {
        // A missing prompt becomes a DiscussionPrompt with empty text.
        val discussionPrompt = highlightRepository.getClubBookDiscussionPrompt(clubBookId, threadId) ?: DiscussionPrompt(text = "")
        return ChatMessage.createMockedDiscussionPrompt(threadId, discussionPrompt)
    }

    // Returns null when the push message should not change the screen. Outside a thread, replies
    // to any thread are dropped and room ids must match. Inside a thread, only replies whose
    // parent id equals threadParentId are kept. An id already in the map always returns null here;
    // edits arrive through the UPDATED branch instead.
    private fun addNewMessageToList(message: ChatMessage, roomId: String?, threadParentId: String?): RoomUIState? {
        AblyLog.d("FableDebug: attempting to add message to list")
        if (messages.containsKey(message.id)) {
            AblyLog.d("FableDebug: we already had that message")
            return null
        }

        return if (threadParentId == null) {
            if (message.thread_parent?.id != null) {
                AblyLog.d("FableDebug: not adding message bc it's not from a thread")
                return null
            }

            // A message from a different room is only kept when neither side has a room id
            if (message.room_id != roomId) {
                // Differing room ids pass only when both sides are null or empty. Example: message
                // room null and roomId "" are unequal, yet both are empty, so the message is kept.
                // Message room "r1" with roomId null is dropped.
                if (!message.room_id.isNullOrEmpty() || !roomId.isNullOrEmpty()) {
                    AblyLog.d("FableDebug: not adding bc it's from an all_chapters room")
                    return null
                }
            } else {
                AblyLog.d("FableDebug: not adding bc it's from another room")
            }

            addUpdateMessageInList(message)
        } else {
            if (message.thread_parent?.id == threadParentId) {
                AblyLog.d("FableDebug: attempting to add message from same thread")
                addUpdateMessageInList(message)
            } else {
                AblyLog.d("FableDebug: Not adding message because we're in a thread and this message was from another room or another thread")
                null
            }
        }
    }

    // Adds unknown ids and replaces known ones. Both paths return a fresh state.
    private fun addUpdateMessageInList(message: ChatMessage): RoomUIState {
        return if (!messages.containsKey(message.id)) {
            addMessageToList(message)
        } else {
            updateMessageInList(message)
        }
    }

    // Posts by the current user are not stored from push. postMessage stores its own server reply
    // instead, so the same message is not added twice. A state is returned either way.
    private fun addMessageToList(message: ChatMessage): RoomUIState {
        if (message.user.id != currentUser.id) {
            AblyLog.d("FableDebug: !!! Added new message !!!")
            messages[message.id] = message
            // The first post from someone else marks its index. Example: with 30 messages held,
            // the new one makes 31, so the position becomes 30 and the "see new posts" button
            // turns on. Later arrivals keep that first index.
            if (newPostsStartPosition == -1) {
                newPostsStartPosition = messages.size - 1
                shouldShowSeeNewPostsButton = true
            }
        } else {
            AblyLog.d("FableDebug: not adding message because it's coming from the current user")
        }
        return getRoomUIState(messageListState = getMessageListState())
    }

    // Overwrites or inserts by id without checking room or thread. It returns a state with the
    // default list state, so there is no scroll request.
    fun updateMessageInList(message: ChatMessage): RoomUIState {
        AblyLog.d("FableDebug: Attempting to update a message that we already have.")
        messages[message.id] = message
        return getRoomUIState()
    }

    // Removing an id that is not held leaves the map unchanged, but a state is still returned. The
    // scroll position -1 means no scroll.
    private fun deleteMessageFromList(messageToDelete: ChatMessage): RoomUIState {
        AblyLog.d("FableDebug: attempting to delete message from list")
        messages.remove(messageToDelete.id)
        AblyLog.d("FableDebug: deleted message: $messageToDelete")
        return getRoomUIState(messageListState = getMessageListState(scrollToPosition = -1))
    }

    // Also drops the cursor, so hasPreviousPage is false until a new page loads.
    fun clearMessages() {
        this.messages.clear()
        this.nextPageCursor = null
    }

    // Loads one page after nextPageCursor and merges it into the map. With no room or thread id it
    // loads the main chat. Calling it again continues from the cursor the previous call stored.
    suspend fun getMessages(currentRoomId: String? = null, threadParentId: String? = null, threadParentType: String? = null): RoomUIState {
        val messagesResponse = withContext(dispatchers.io()) {
            messageRepository.getMessagesForRoomOrThread(
                clubId = clubId,
                clubBookId = clubBookId,
                roomId = currentRoomId,
                threadParentId = threadParentId,
                threadParentType = threadParentType,
                cursor = nextPageCursor.orEmpty()
            )
        }

        return when (messagesResponse) {
            is NetworkResponse.Success -> {
                val response = messagesResponse.body
                // Merged by id, so a message already held is replaced by the fetched copy.
                messages.putAll(response.results.associateBy({ it.id }, { it }))
                nextPageCursor = response.nextCursor
                // The empty state depends on the whole map, not on this page. An empty page on top
                // of held messages still takes the non-empty branch.
                if (messages.isEmpty()) {
                    shouldShowEmptyState = true
                    getRoomUIState()
                } else {
                    // On the last page (no cursor) it scrolls to the page's last index, otherwise
                    // one past it. Example: 20 results with a cursor scroll to 20; a final page of
                    // 5 scrolls to 4.
                    val scrollPosition = if (nextPageCursor == null) {
                        response.results.size - 1
                    } else {
                        response.results.size
                    }
                    shouldShowEmptyState = false
                    // A successful non-empty load also resets the entry field, clearing any text,
                    // image or quote being composed.
                    resetChatMessageEntryFieldState()

                    getRoomUIState(messageListState = getMessageListState(scrollToPosition = scrollPosition))
                }
            }
            else -> {
                // Any non-success response is logged and shown as the fetch-error action, and the
                // map and cursor stay as they were.
                FableLog.e(
                    "Error fetching messages: $messagesResponse",
                    key = "error-fetching-messages",
                    value = "clubId $clubId $threadParentId $threadParentId"
                )

                getRoomUIState(RoomActions(showErrorStringRes = UiR.string.error_fetching_messages))
            }
        }
    }

    // Requires setThreadParent or handleMockedThreadParent first; with no parent it throws
    // IllegalArgumentException. The parent's content_id is preferred over its id when present.
    suspend fun getThreadMessages(): RoomUIState {
        if (threadParent == null) {
            throw IllegalArgumentException("threadParent cannot be null when calling this method")
        }
        return getMessages(
            threadParentId = threadParent!!.content_id ?: threadParent!!.id,
            threadParentType = threadParent!!.type
        )
    }

    // Expects the message's first attachment to be a poll. On success the message is removed from
    // the map and the empty state is recomputed. The result is true on success and false
    // otherwise; the caller builds the state.
    private suspend fun deletePoll(message: ChatMessage): Boolean {
        val poll = message.attachments[0] as Attachment.Poll
        val pollResponse = withContext(dispatchers.io()) {
            messageRepository.deletePoll(
                clubId = clubId,
                pollId = poll.id
            )
        }

        return when (pollResponse) {
            is NetworkResponse.Success -> {
                messages.remove(message.id)
                shouldShowEmptyState = messages.isEmpty()
                getRoomUIState(
                    RoomActions(
                        showErrorStringRes = R.string.success_deleting_poll
                    )
                )
                true
            }
            else -> {
                getRoomUIState(
                    RoomActions(
                        showErrorStringRes = UiR.string.error_deleting_message
                    )
                )
                false
            }
        }
    }

    // On success the message is removed, the empty state is recomputed and the entry field is
    // reset. On failure the map stays as it was and an error action is returned.
    suspend fun deleteMessage(message: ChatMessage): RoomUIState {
        val deletedMessageResponse = withContext(dispatchers.io()) {
            messageRepository.deleteChatMessageForRoom(
                clubId = clubId, clubBookId = clubBookId, message = message
            )
        }

        return when (deletedMessageResponse) {
            is NetworkResponse.Success -> {
                messages.remove(message.id)
                shouldShowEmptyState = messages.isEmpty()
                resetChatMessageEntryFieldState()
                getRoomUIState(messageListState = getMessageListState(scrollToPosition = -1))
            }
            else -> {
                getRoomUIState(
                    RoomActions(
                        showErrorStringRes = UiR.string.error_deleting_message
                    )
                )
            }
        }
    }

    // Works as a toggle. With an image attached it removes the image and hides the post button;
    // with none it asks the view to open image selection.
    fun onAddPhotoClick(): RoomUIState {
        return if (selectedImagePath.isNotEmpty()) {
            selectedImagePath = ""
            isPostButtonVisible = false
            getRoomUIState()
        } else {
            getRoomUIState(RoomActions(selectImage = true))
        }
    }

    fun onQuoteDataReceived(
        imagePath: String,
        quoteString: String,
        quoteThemeString: String,
        quoteHeading: String? = null,
        quoteKey: String? = null,
        quoteParent: QuoteParent? = null
    ): RoomUIState {
        // The prefix makes the path a file URI; postMessage removes it again to find the file to
        // delete.
        selectedImagePath = "file://$imagePath"
        quoteText = quoteString
        quoteTheme = quoteThemeString
        this.quoteHeading = quoteHeading
        this.quoteKey = quoteKey
        this.quoteParent = quoteParent
        // The post button shows even when no text has been typed, because the quote alone can be
        // posted.
        isPostButtonVisible = true

        return getRoomUIState()
    }

    fun onImageSelect(imagePath: String): RoomUIState {
        // A cancelled pick arrives as "null": the image and button stay as they were.
        if (imagePath != NULL_IMAGE_PATH) {
            selectedImagePath = imagePath
            isPostButtonVisible = true
        }
        return getRoomUIState()
    }

    fun onFocusChange(hasFocus: Boolean): RoomUIState {
        entryFieldHasFocus = hasFocus
        return getRoomUIState()
    }

    fun onMessageTextChange(message: String): RoomUIState {
        // Any non-empty text shows the post button; an attached image does not keep it visible
        // once the text is emptied.
        isPostButtonVisible = message.isNotEmpty()
        shouldClearMessageText = false
        return getRoomUIState()
    }

    private fun onYouTubeThumbnailClick(messageId: String, youTubeVideoId: String): RoomUIState {
        return getRoomUIState(
            messageListState = getMessageListState(playYouTubeVideo = PlayYouTubeVideo(messageId, youTubeVideoId))
        )
    }

    // In the club lobby it posts to the lobby room, otherwise with no room id.
    suspend fun postMessageFromThread(
        threadParentId: String? = null,
        threadParentType: String? = null,
        threadParentMediaType: String? = null,
        message: String
    ): RoomUIState {
        val roomId = if (isWithinClubLobby) {
            club.lobby_room_id
        } else null
        return postMessage(roomId, threadParentId, threadParentType, threadParentMediaType, message)
    }

    // Sends a quote, an image or plain text, logs an analytics event labelled with the kind, and
    // returns the state. Only the current composer fields decide the kind, not the message
    // argument.
    suspend fun postMessage(
        currentRoomId: String? = null,
        threadParentId: String? = null,
        threadParentType: String? = null,
        threadParentMediaType: String? = null,
        message: String
    ): RoomUIState {

        // Quote data wins over an image path, since a quote also sets selectedImagePath; plain
        // text is the fallback.
        val messageSentResponse = when {
            quoteDataIsNotNull() -> {
                track(
                    FableAnalytics.Chat.PostMessage(
                        "quote",
                        threadParentMediaType.parseParentTypeForAnalytics(),
                        clubId,
                        clubBookId,
                        currentRoomId ?: "",
                        isWithinClubLobby
                    )
                )
                withContext(dispatchers.io()) {
                    messageRepository.postQuoteMessageForRoom(
                        clubId = clubId,
                        clubBookId = clubBookId,
                        roomId = currentRoomId,
                        threadParentId = threadParentId,
                        threadParentType = threadParentType,
                        message = message,
                        quoteText = quoteText,
                        quoteTheme = quoteTheme,
                        heading = quoteHeading,
                        key = quoteKey,
                        parent = quoteParent,
                    )
                }
            }
            imagePathIsNotNull() -> {
                track(
                    FableAnalytics.Chat.PostMessage(
                        "image",
                        threadParentMediaType.parseParentTypeForAnalytics(),
                        clubId,
                        clubBookId,
                        currentRoomId ?: "",
                        isWithinClubLobby
                    )
                )
                withContext(dispatchers.io()) {
                    messageRepository.postImageChatMessageForRoom(
                        clubId = clubId,
                        clubBookId = clubBookId,
                        roomId = currentRoomId,
                        threadParentId = threadParentId,
                        threadParentType = threadParentType,
                        message = message,
                        imagePath = selectedImagePath
                    )
                }
            }
            else -> {
                track(
                    FableAnalytics.Chat.PostMessage(
                        "text",
                        threadParentMediaType.parseParentTypeForAnalytics(),
                        clubId,
                        clubBookId,
                        currentRoomId ?: "",
                        isWithinClubLobby
                    )
                )
                withContext(dispatchers.io()) {
                    messageRepository.postChatMessageForRoom(
                        clubId = clubId,
                        clubBookId = clubBookId,
                        roomId = currentRoomId,
                        threadParentId = threadParentId,
                        threadParentType = threadParentType,
                        message = message
                    )
                }
            }
        }

        // Cleared whatever the outcome, undoing getIsSendingMessageState.
        isSendingMessage = false

        return when (messageSentResponse) {
            is NetworkResponse.Success -> {
                // After a quote post, the image file it made is deleted from local storage.
                if (quoteText.isNotNullOrEmpty()) {
                    val file = File(selectedImagePath.removePrefix("file://"))
                    file.deleteRecursively()
                }
                // The server's copy is stored directly, because pushed copies of the user's own
                // posts are skipped in addMessageToList.
                messages[messageSentResponse.body.id] = messageSentResponse.body
                shouldShowEmptyState = messages.isEmpty()
                resetChatMessageEntryFieldState()
                // Scrolls to the last index. Example: with 12 messages held it scrolls to 11.
                getRoomUIState(messageListState = getMessageListState(scrollToPosition = messages.size - 1))
            }
            is NetworkResponse.ApiError -> {
                FableLog.e(
                    "Error posting message: $messageSentResponse ", key = "error-posting-message",
                    value = "club $clubId clubBookId $clubBookId room $currentRoomId parent $threadParentId type $threadParentMediaType message $message"
                )
                getRoomUIState(
                    RoomActions(
                        showErrorStringRes = UiR.string.error_posting_messages
                    )
                )
            }
            is NetworkResponse.NetworkError -> {
                FableLog.e(
                    "Error posting message: $messageSentResponse ", key = "error-posting-message",
                    value = "club $clubId clubBookId $clubBookId room $currentRoomId parent $threadParentId type $threadParentMediaType message $message"
                )
                getRoomUIState(
                    RoomActions(
                        showErrorStringRes = UiR.string.error_posting_messages
                    )
                )
            }
            else -> {
                FableLog.e(
                    "Error posting message: $messageSentResponse ", key = "error-posting-message",
                    value = "club $clubId clubBookId $clubBookId room $currentRoomId parent $threadParentId type $threadParentMediaType message $message"
                )
                getRoomUIState(
                    RoomActions(
                        showErrorStringRes = UiR.string.error_posting_messages
                    )
                )
            }
        }
    }

    // Both an empty path and the "null" literal mean no image.
    private fun imagePathIsNotNull(): Boolean {
        return selectedImagePath.isNotEmpty() && selectedImagePath != NULL_IMAGE_PATH
    }

    // Both text and theme are required; a quote with only one of them is posted as an image or as
    // text.
    private fun quoteDataIsNotNull() : Boolean {
        return quoteText.isNotNullOrEmpty() && quoteTheme.isNotNullOrEmpty()
    }

    // Navigates to the book only when bookId is non-null. The returned state always closes the
    // overflow menu.
    fun onPreviewInReaderClick(
        bookId: String?,
        miniReaderCfi: String?
    ): RoomUIState {
        bookId?.let {
            val clubData = ClubData.create(clubId, clubBookId)
            dispatch(
                FableNavigation.GoToBookDownload(
                    bookId = bookId,
                    clubData = clubData,
                    miniReaderCfi = miniReaderCfi,
                    origin = AnalyticsOrigin.HighlightMessageOverflow
                )
            )
        }
        return getRoomUIState(shouldShowOverflowMenu = false)
    }

    // Exactly one of the two options is offered: delete when the message can be deleted, report
    // otherwise.
    fun onMessageLongClick(message: ChatMessage): RoomUIState {
        val options = MessageOptionsState(
            shouldShowDeleteComment = message.canDelete,
            shouldShowReportUserOrContent = !message.canDelete
        )
        return getRoomUIState(messageListState = getMessageListState(
            messageIdWithOptionsDropdownVisible = message.id,
            optionsState = options))
    }

    // Returns a state for the event right away. onComplete is used only by the block flow, whose
    // work runs later, once the dialog button is pressed.
    suspend fun handleMessageOptionsEvent(event: MessageOptionsEvent, currentRoomId: String? = null, onComplete: suspend (RoomUIState) -> Unit): RoomUIState {
        return when (event) {
            is MessageOptionsEvent.OnDismissDialog -> {
                getRoomUIState()
            }
            is MessageOptionsEvent.OnCopyCommentTextClick -> {
                getRoomUIState(RoomActions(copyTextToClipboard = event.message.text ?: ""))
            }
            is MessageOptionsEvent.OnPreviewInReaderClick -> {
                onPreviewInReaderClick(club.current_book?.id, event.message.cfi)
            }
            is MessageOptionsEvent.OnReportUserOrContentClick -> {
                getRoomUIState(RoomActions(
                    reportUser = ReportUser(
                        messageId = event.message.id,
                        currentUserId = appStateRepository.currentUser.id,
                        reportedUserId = event.message.user.id
                    )
                ))
            }
            is MessageOptionsEvent.OnBlockUser -> {
                // Only shows a confirmation dialog now. The returned state changes nothing.
                dispatch(FableAction.UI.ShowFableAlertDialog(AlertDialogSpecs.Warning(
                    titleRes = UiR.string.block_user_title,
                    titleArgs = listOf(event.message.user.display_name ?: ""),
                    messageRes = UiR.string.block_user_message,
                    positiveButton = AlertDialogButtonSpecs.StandardButton(
                        textRes = UiR.string.block,
                        action = { dialogFragment, _ ->
                            dialogFragment?.dismiss()
                            dispatch(
                                FableAction.UI.ExecuteWithMainScope {
                                    // Runs in the main scope after the block button is pressed: it
                                    // blocks the author, then deletes the same message by handling
                                    // a delete event, and passes that state to onComplete.
                                    userRepository.blockUser(
                                        userId = event.message.user.id
                                    )
                                    onComplete(
                                        handleMessageOptionsEvent(
                                            event = MessageOptionsEvent.OnDeleteMessageClick(event.message),
                                            currentRoomId = currentRoomId,
                                            onComplete = onComplete
                                        )
                                    )
                                }
                            )
                        }
                    ),
                    negativeButton = AlertDialogButtonSpecs.OutlinedCancelButton()
                )))
                getRoomUIState()
            }
            is MessageOptionsEvent.OnDeleteMessageClick -> {
                // The returned state is built after the delete call, so a removal made on
                // success is included.
                if (event.message.hasPoll) {
                    if (deletePoll(event.message)) {
                        getRoomUIState(
                            RoomActions(showErrorStringRes = R.string.success_deleting_poll),
                            messageListState = getMessageListState(scrollToPosition = -1)
                        )
                    } else {
                        getRoomUIState(RoomActions(showErrorStringRes = UiR.string.error_deleting_message))
                    }
                } else {
                    deleteMessage(event.message)
                }
            }
        }
    }

    // Logs the avatar tap and returns navigation to the author's public profile. A message with no
    // room id is logged with an empty room.
    fun onMessageAuthorClick(message: ChatMessage): FableAction {
        track(FableAnalytics.Chat.UserAvatarTapped(
            clubId = clubId,
            clubBookId = clubBookId,
            roomId = message.room_id ?: "",
            messageId = message.id
        ))
        return FableNavigation.GoToPublicProfile(message.user.id)
    }

    // Navigates to the tapped user's profile, not the message author's.
    fun onMentionTap(userId: String, message: ChatMessage): FableAction {
        track(FableAnalytics.Chat.UserMentionTapped(
            clubId = clubId,
            clubBookId = clubBookId,
            roomId = message.room_id ?: "",
            messageId = message.id
        ))
        return FableNavigation.GoToPublicProfile(userId)
    }

    fun onUrlTap(url: String, roomId: String, messageId: String): FableAction {
        track(
            FableAnalytics.Chat.OpenUrl(
                clubId = clubId,
                clubBookId = clubBookId,
                roomId = roomId,
                messageId = messageId)
        )
        return FableAction.ShareAction.OpenWebLink(url)
    }

    fun onQuoteButtonClick(): FableAction {
        // Passes the quote heading, key and parent currently held, so an open quote draft reopens
        // with them.
        return FableNavigation.GoToQuoteComposerChat(clubId, null, quoteHeading, quoteKey, quoteParent)
    }

    fun onPollButtonClick(currentRoomId: String): FableAction {
        return FableNavigation.GoToPollComposer(clubId, currentRoomId)
    }

    fun onAddReactionClick(messageId: String): RoomUIState {
        return getRoomUIState(
            messageListState = getMessageListState(
                messageIdWithReactionsPopupVisible = messageId
            )
        )
    }

    fun onRoomStop() {
        // Disconnects the shared push service client; tryToConnectPushService connects it again.
        pushService.disconnect()
    }

    // Clears every composer field and sets shouldClearMessageText, so the next state tells the
    // view to empty the text.
    private fun resetChatMessageEntryFieldState() {
        isSendingMessage = false
        shouldClearMessageText = true
        isPostButtonVisible = false
        selectedImagePath = ""
        quoteText = ""
        quoteTheme = ""
        quoteKey = null
        quoteHeading = null
        quoteParent = null
        entryFieldHasFocus = false
    }

    // Builds a fresh list snapshot. The defaults mean no loading, no scroll (-1), no open popup or
    // dropdown and no video playing.
    private fun getMessageListState(
        isLoadingMessages: Boolean = false,
        scrollToPosition: Int = -1,
        messageIdWithReactionsPopupVisible: String = "",
        messageIdWithOptionsDropdownVisible: String = "",
        playYouTubeVideo: PlayYouTubeVideo? = null,
        optionsState: MessageOptionsState = MessageOptionsState()
    ): MessageListState {
        return MessageListState(
            clubBookCover = clubBookCover,
            clubBookTitle = clubBookTitle,
            clubBookAuthor = clubBookAuthor,
            clubModType = clubModType,
            threadParent = threadParent,
            areReactionsEnabledForThreadParent = !isThreadParentMocked,
            messages = messages.map { it.value }.sortedWith(ChatMessageCreatedAtComparator()),
            adminId = adminId,
            moderatorIds = moderatorIds,
            shouldShowThreadSummary = shouldShowThreadSummary,
            shouldShowEmptyState = shouldShowEmptyState,
            isLoadingMessages = isLoadingMessages,
            scrollToPosition = scrollToPosition,
            messageIdWithReactionsPopupVisible = messageIdWithReactionsPopupVisible,
            messageIdWithOptionsDropdownVisible = messageIdWithOptionsDropdownVisible,
            newPostsStartPosition = newPostsStartPosition,
            playYouTubeVideo = playYouTubeVideo,
            optionsState = optionsState
        )
    }

    // When isOverlayPremium is true, both the button and body texts switch to the premium strings;
    // otherwise the overlay asks the user to join.
    private fun getPremiumOverlayState(): PremiumOverlayState {
        return PremiumOverlayState(
            isVisible = isOverlayVisible,
            isPremium = isOverlayPremium,
            showLoading = isOverlayLoading,
            clubTitle = clubTitle,
            clubCreatorName = clubCreatorName,
            buttonTextResource = if (isOverlayPremium) {
                UiR.string.premium_overlay_title
            } else {
                UiR.string.join_club
            },
            bodyTextResource = if (isOverlayPremium) {
                UiR.string.premium_overlay_description
            } else {
                UiR.string.regular_overlay_description
            }
        )
    }

    private fun getChatMessageEntryFieldState(possibleUserMentions: List<UserMention> = emptyList()): ChatMessageEntryFieldState {
        return ChatMessageEntryFieldState(
            isPostButtonVisible = isPostButtonVisible,
            isSendingMessage = isSendingMessage,
            shouldClearMessageText = shouldClearMessageText,
            shouldAllowImageUploads = shouldAllowImageUploads,
            isPollComposerEnabled = isPollsComposerEnabled(),
            isQuoteComposerEnabled = true,
            imagePath = selectedImagePath,
            quoteText = quoteText,
            quoteTheme = quoteTheme,
            quoteHeading = quoteHeading,
            quoteKey = quoteKey,
            quoteParent = quoteParent,
            hasFocus = entryFieldHasFocus,
            possibleUserMentions = possibleUserMentions
        )
    }

    // Polls can be composed only by moderators, and only outside a thread.
    private fun isPollsComposerEnabled(): Boolean = isCurrentUserModerator && threadParent == null

    private fun getHeaderState(): RoomHeaderState {
        return RoomHeaderState(
            titleResource = headerTitleResource,
            titleText = headerTitleText,
            subtitleResource = headerSubTitleResource,
            isChapterSelectorIconVisible,
            shouldBlinkChapterSelectorIcon,
            showReviewButton = showRatingButton,
            existingReview = existingReview,
            showChatOnboardingIcon = showChatOnboardingIcon
        )
    }

    fun getLoadingState(): RoomUIState {
        return getRoomUIState(messageListState = getMessageListState(isLoadingMessages = true))
    }

    // Sets the sending flag, which postMessage clears after its response, so this state is meant
    // to be emitted before the post.
    fun getIsSendingMessageState(): RoomUIState {
        isSendingMessage = true
        return getRoomUIState(messageListState = getMessageListState(), chatMessageEntryFieldState = getChatMessageEntryFieldState())
    }

    // The thread parent is checked first, because it is not stored in the messages map.
    private fun findMessage(messageId: String): ChatMessage? = threadParent?.takeIf { it.id == messageId } ?: messages[messageId]
    private fun isThreadParent(messageId: String?): Boolean = threadParent?.id == messageId

    // If the message is not found or the reaction module returns null, a generic error action is
    // returned. A changed thread parent replaces threadParent; any other message is replaced in
    // the map.
    suspend fun onReactionFromPopupClick(
        messageId: String,
        reactionContent: String
    ): RoomUIState {
        val messageWithReactionAdded = findMessage(messageId)?.let { message ->
            reactionModule.onReactionFromPopupClick(ClubData(club.id, clubBookId), message, reactionContent, isWithinClubLobby)
        }

        return if (messageWithReactionAdded != null) {
            if (isThreadParent(messageId)) {
                threadParent = messageWithReactionAdded
                getRoomUIState()
            } else {
                updateMessageInList(messageWithReactionAdded)
            }
        } else {
            getRoomUIState(RoomActions(showErrorStringRes = R.string.error_generic))
        }
    }

    // Same handling as onReactionFromPopupClick, except that the message lookup result, possibly
    // null, is passed straight to the reaction module.
    suspend fun onMessageReactionClick(
        messageId: String,
        reaction: Reaction
    ): RoomUIState {
        val message = findMessage(messageId)
        val messageWithReactionChanged = reactionModule.onMessageReactionClick(
            ClubData(club.id, clubBookId), message, reaction, isWithinClubLobby
        )

        return if (messageWithReactionChanged != null) {
            if (isThreadParent(messageId)) {
                threadParent = messageWithReactionChanged
                getRoomUIState()
            } else {
                updateMessageInList(messageWithReactionChanged)
            }
        } else {
            getRoomUIState(RoomActions(showErrorStringRes = R.string.error_generic))
        }
    }

    fun onMessageReactionLongClick(messageId: String, reaction: String): FableAction {
        return FableNavigation.GoToListReactionAuthors(messageId, reaction)
    }

    fun onPremiumOverlayClick() {
            dispatch(FableNavigation.GoToSubscribePageFromChat(club))
    }

    // Dispatches the join attempt and shows the overlay's loading state.
    fun onJoinClubClick(): RoomUIState {
        dispatch(FableAction.ClubAction.AttemptedToJoin(
            club,
            null,
            false,
            AnalyticsOrigin.Chat
        ))
        isOverlayLoading = true
        return getRoomUIState()
    }

    fun onSeeNewPostsClick(): RoomUIState {
        shouldShowSeeNewPostsButton = false
        // Scrolls to the index stored when the first new post arrived, and hides the button.
        return getRoomUIState(messageListState = getMessageListState(
            scrollToPosition = newPostsStartPosition
        ))
    }

    // Sent after the view has scrolled, so the next state does not repeat the scroll request (-1
    // means none).
    fun onScrolledToPosition(): RoomUIState {
        return getRoomUIState(
            messageListState = getMessageListState(
                scrollToPosition = -1
            )
        )
    }

    // Reads only the first attachment, so the message must have at least one. A video with a
    // YouTube id plays inline through a new state; any other case emits navigation.
    suspend fun handleAttachmentClick(
        message: ChatMessage,
        emitState: suspend (RoomUIState) -> Unit,
        emitNavigationState: suspend (FableAction) -> Unit
    ) {
        when (val attachment = message.attachments[0]) {
            is Attachment.Video -> {
                val youTubeVideoId = message.youTubeVideoId()
                if (youTubeVideoId != null) {
                    emitState(onYouTubeThumbnailClick(message.id, youTubeVideoId))
                } else {
                    emitNavigationState(FableNavigation.GoToCustomTab(attachment.url))
                }
            }
            is Attachment.Photo -> {
                emitNavigationState(FableNavigation.GoToImageDetailFragmentChat(attachment.url))
            }
            is Attachment.Poll -> {
                emitNavigationState(FableNavigation.GoToPollDetail(
                    clubId = clubId,
                    pollId = attachment.id
                ))
            }
            is Attachment.Unknown -> {
                emitNavigationState(FableNavigation.GoToPlayStore)
            }
            else -> {
                // Other attachment kinds open their content URL when it exists; without one,
                // nothing is emitted.
                attachment.contentUrl?.let { url ->
                    emitNavigationState(FableNavigation.GoToCustomTab(url))
                }
            }
        }
    }

    // The default arguments are evaluated at call time, so each call reflects the current fields.
    // Callers override only the part they need. The header is always rebuilt from the fields.
    fun getRoomUIState(
        actions: RoomActions? = null,
        shouldShowOverflowMenu: Boolean = false,
        hasNavigatedToAnotherScreen: Boolean = false,
        messageToRefreshId: String? = null,
        premiumOverlayState: PremiumOverlayState = getPremiumOverlayState(),
        messageListState: MessageListState = getMessageListState(),
        possibleUserMentions: List<UserMention> = emptyList(),
        chatMessageEntryFieldState: ChatMessageEntryFieldState = getChatMessageEntryFieldState(possibleUserMentions)
    ): RoomUIState {
        return RoomUIState(
            hasNavigatedToAnotherScreen = hasNavigatedToAnotherScreen,
            actions = actions,
            headerState = getHeaderState(),
            messageListState = messageListState,
            premiumOverlayState = premiumOverlayState,
            chatMessageEntryFieldState = chatMessageEntryFieldState,
            messageToRefreshId = messageToRefreshId,
            shouldShowSeeNewPostsButton = shouldShowSeeNewPostsButton,
            clubModeratorType = clubModType,
            shouldShowOverflowMenu = shouldShowOverflowMenu
        )
    }

    // True only for a club member with no cached review for the club book's book, including when
    // the book cannot be found.
    private suspend fun userCanReview(): Boolean {
        val isMember = appStateRepository.isMemberOfClub(clubId)
        val reviewId = appStateRepository.getClubBookByClubBookId(clubBookId)?.book?.id?.let {
            reviewCache.getUserBookReviewId(it)
        }
        return isMember && reviewId == null
    }

    // True only for a club member with a cached review id for the club book's book.
    private suspend fun userHasReviewed(): Boolean {
        val isMember = appStateRepository.isMemberOfClub(clubId)
        val reviewId = appStateRepository.getClubBookByClubBookId(clubBookId)?.book?.id?.let {
            reviewCache.getUserBookReviewId(it)
        }
        return isMember && reviewId != null
    }

    // True once initialize has set all four lateinit fields. Check it before calling methods that
    // read them.
    fun isInitialized(): Boolean {
        return this::currentUser.isInitialized && this::clubId.isInitialized && this::clubBookId.isInitialized && this::club.isInitialized
    }
}
