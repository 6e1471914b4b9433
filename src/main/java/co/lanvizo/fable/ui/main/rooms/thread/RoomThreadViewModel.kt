/*
 * Drives the screen for one chat thread. UI events come in through the handle methods, are mostly
 * turned into a new RoomUIState by RoomModule, and are pushed into one MutableStateFlow that the
 * UI reads through state. OnStart sets the room up once per view model, may connect the push
 * service and start a background subscriber, then loads the thread parent and pages through its
 * replies. RoomModule holds the club, club book id, thread parent and paging cursor that every
 * path reads, and OnStart initializes it with the event's ids. Navigation goes through
 * emitNavigationState, which emits a state marked as navigated before it dispatches the action.
 */
package co.lanvizo.fable.ui.main.rooms.thread

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.lanvizo.analytics.FableAnalytics
import co.lanvizo.common.utils.DefaultDispatcherProvider
import co.lanvizo.common.utils.DispatcherProvider
import co.lanvizo.core.ChatMessageRepository
import co.lanvizo.core.FeatureFlag
import co.lanvizo.core.FeatureManager
import co.lanvizo.core.chatmessage.CommonRoomEvent
import co.lanvizo.core.chatmessage.MessageEvent
import co.lanvizo.core.chatmessage.MessageListState
import co.lanvizo.core.chatmessage.MessageOptionsEvent
import co.lanvizo.core.chatmessage.ReactionEvent
import co.lanvizo.core.chatmessage.RoomActions
import co.lanvizo.core.chatmessage.RoomEvent
import co.lanvizo.core.chatmessage.RoomThreadEvent
import co.lanvizo.core.chatmessage.entryfield.ChatMessageEntryEvent
import co.lanvizo.core.di.FableGraph
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.BookReview
import co.lanvizo.data.ChatMessage
import co.lanvizo.data.ClubMember
import co.lanvizo.data.ThreadParentType
import co.lanvizo.fable.ui.main.nux.NuxDataItems
import co.lanvizo.fable.ui.main.rooms.RoomModule
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableNavigation
import co.lanvizo.reviews.ReviewsModule
import co.lanvizo.room.RoomUIState
import co.lanvizo.textresource.TextResource
import co.lanvizo.ui.R
import co.lanvizo.uiutils.reviews.BookReviewCardEvent
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import timber.log.Timber

/**
 * Each dependency defaults to a new module or to a member of FableGraph.app, so a caller can swap
 * any of them, such as dispatch or track, by passing its own.
 */
class RoomThreadViewModel(
    internal val roomModule: RoomModule = RoomModule(),
    private val reviewModule: ReviewsModule = ReviewsModule(),
    private val featureManager: FeatureManager =
        FableGraph.app.featureManager,
    private val dispatchers: DispatcherProvider = DefaultDispatcherProvider(),
    private val dispatch: ((action: Any) -> Unit) =
        FableGraph.app.dispatch,
    private val track: ((event: FableAnalytics) -> Unit) =
        FableGraph.app.track,
) : ViewModel() {
    /**
     * Set once the first OnStart has run its full setup and never cleared, so later OnStart events
     * only refresh user info and reuse the loaded room.
     */
    private var hasStarted = false
    /**
     * True from the first mention query until a mention is selected, so ChatMentionStarted is
     * tracked once per mention session rather than once per keystroke.
     */
    private var mentioning = false
    private val messageRepository: ChatMessageRepository =
        FableGraph.repository.chatMessageRepository

    /**
     * Starts in the loading state. A StateFlow drops a value equal to the current one, so emitting
     * an unchanged RoomUIState does not reach the UI again.
     */
    private val roomState: MutableStateFlow<RoomUIState> =
        MutableStateFlow(roomModule.getLoadingState())

    val state: StateFlow<RoomUIState> = roomState

    /**
     * The three type checks run before the else branch, and any other event is cast to
     * CommonRoomEvent, so a RoomEvent of any other kind makes the cast throw.
     */
    suspend fun handleEvent(event: RoomEvent) {
        when (event) {
            is RoomThreadEvent -> handleRoomThreadEvent(event)
            is MessageEvent -> handleMessageEvent(event)
            is MessageOptionsEvent -> {
                // Options are handled with a null second argument and a callback that does
                // nothing, so only the returned state has an effect.
                val uiState = roomModule.handleMessageOptionsEvent(
                    event,
                    null,
                ) {}
                emitState(uiState)
            }
            else -> handleCommonRoomEvent(event as CommonRoomEvent)
        }
    }

    /**
     * Subtypes not listed fall into the empty else branch and are ignored.
     */
    private suspend fun handleCommonRoomEvent(event: CommonRoomEvent) {
        when (event) {
            is CommonRoomEvent.BackButtonClicked -> {
                // The back request is carried as an action inside the state, not dispatched, so
                // the UI observing state must act on goBack.
                val actions = RoomActions(goBack = true)

                val uiState = roomModule.getRoomUIState(
                    actions = actions,
                )
                emitState(uiState)
            }
            is CommonRoomEvent.OnJoinClubClick -> {
                val uiState = roomModule.onJoinClubClick()
                emitState(uiState)
            }
            is CommonRoomEvent.OnInfoClick -> {
                // Unlike the other navigation cases, this dispatches directly and emits no
                // navigated state.
                dispatch(
                    FableNavigation.ShowNuxModal(
                        nuxData = NuxDataItems.CHAT,
                        clubId = roomModule.club.id
                    )
                )
            }
            is CommonRoomEvent.OnClubAndClubMemberUpdate -> {
                // A state is emitted only when updateUserInfo returns one; null means nothing is
                // emitted.
                roomModule.updateUserInfo()?.let { uiState ->
                    emitState(uiState)
                }
            }
            is CommonRoomEvent.OnPremiumOverlayClick -> {
                // Whatever this returns is not emitted.
                roomModule.onPremiumOverlayClick()
            }
            is CommonRoomEvent.OnRoomHeaderClick -> {
                emitNavigationState(FableNavigation.ClubSelected(roomModule.club.id))
            }
            is CommonRoomEvent.OnMessageMentionTap -> {
                val action = roomModule.onMentionTap(
                    userId = event.userId,
                    message = event.message,
                )
                emitNavigationState(action)
            }
            is CommonRoomEvent.OnMessageUrlTap -> {
                val action = roomModule.onUrlTap(
                    url = event.url,
                    roomId = event.roomId,
                    messageId = event.messageId,
                )
                emitNavigationState(action)
            }
            is CommonRoomEvent.UnknownAttachmentClick -> {
                emitNavigationState(FableNavigation.GoToPlayStore)
            }
            is CommonRoomEvent.OnQuoteClick -> {
                emitNavigationState(
                    FableNavigation.GoToQuoteDetailChat(event.quoteId, event.quoteParent)
                )
            }
            else -> {}
        }
    }

    suspend fun handleReactionEvent(event: ReactionEvent) {
        when (event) {
            is ReactionEvent.OnAddReactionClick -> {
                val uiState = roomModule.onAddReactionClick(
                    messageId = event.messageId,
                )
                emitState(uiState)
            }
            is ReactionEvent.OnReactionClick -> {
                // The current room state is emitted before the reaction is applied, so two states
                // reach the flow for one click.
                emitState(roomModule.getRoomUIState())

                val newReactionUiState = roomModule.onReactionFromPopupClick(
                    messageId = event.messageId,
                    reactionContent = event.reactionString,
                )
                emitState(newReactionUiState)
            }
            is ReactionEvent.OnMessageReactionClick -> {
                val uiState = roomModule.onMessageReactionClick(
                    messageId = event.messageId,
                    reaction = event.reaction,
                )
                emitState(uiState)
            }
            is ReactionEvent.OnMessageReactionLongClick -> {
                val action = roomModule.onMessageReactionLongClick(
                    messageId = event.messageId,
                    reaction = event.reaction,
                )
                emitNavigationState(action)
            }
        }
    }

    suspend fun handleEvent(event: ChatMessageEntryEvent) {
        when (event) {
            is ChatMessageEntryEvent.OnPostButtonClick -> {
                // A post only goes ahead when a thread parent is set; with no parent the click
                // does nothing.
                roomModule.threadParent?.let { threadParent ->
                    emitState(roomModule.getIsSendingMessageState())

                    // content_id wins over id when present; a parent with content_id "c1" and id
                    // "m1" posts under "c1", and one with no content_id posts under "m1".
                    val threadEntityId = threadParent.content_id ?: threadParent.id
                    val newUiState = roomModule.postMessageFromThread(
                        threadParentId = threadEntityId,
                        threadParentType = threadParent.type,
                        threadParentMediaType = threadParent.mediaType,
                        message = event.message,
                    )
                    emitState(newUiState)

                    // Both actions are dispatched after the post result is emitted, whatever that
                    // result holds.
                    dispatch(FableAction.UI.HideKeyboard())
                    dispatch(FableNavigation.CheckAndShowAppReviewDialog(AnalyticsOrigin.Chat))
                }
            }
            is ChatMessageEntryEvent.OnMessageTextChange -> {
                emitState(roomModule.onMessageTextChange(event.message))
            }
            is ChatMessageEntryEvent.OnAddAPhotoClick -> {
                val uiState = roomModule.onAddPhotoClick()
                emitState(uiState)
            }
            is ChatMessageEntryEvent.OnQuoteButtonClick -> {
                emitNavigationState(roomModule.onQuoteButtonClick())
            }
            is ChatMessageEntryEvent.OnQuoteDataReceived -> {
                val uiState = roomModule.onQuoteDataReceived(
                    imagePath = event.imageUrl,
                    quoteString = event.quoteText,
                    quoteThemeString = event.theme,
                )
                emitState(uiState)
            }
            is ChatMessageEntryEvent.OnPollButtonClick -> {}
            is ChatMessageEntryEvent.OnImageSelected -> {
                emitState(roomModule.onImageSelect(event.imagePath))
            }
            is ChatMessageEntryEvent.OnFocusChanged -> {
                emitState(roomModule.onFocusChange(event.hasFocus))
            }
            is ChatMessageEntryEvent.OnMentionQueryChanged -> {
                // Typing "@a" then "@al" tracks the start once, because the flag is already true
                // on the second query.
                if (!mentioning) {
                    mentioning = true
                    track(FableAnalytics.Chat.ChatMentionStarted)
                }

                val uiState = roomModule.getPossibleMentions(event.query)
                emitState(uiState)
            }
            is ChatMessageEntryEvent.OnMentionSelected -> {
                track(FableAnalytics.Chat.ChatMentionSelected)

                // Cleared so the next mention query tracks a new start.
                mentioning = false
                val uiState = roomModule.onMessageTextChange(event.message)
                emitState(uiState)
            }
            is ChatMessageEntryEvent.SetOrigin -> {}
        }
    }

    private suspend fun handleMessageEvent(event: MessageEvent) {
        when (event) {
            is MessageEvent.OnMessageLongClick -> {
                val uiState = roomModule.onMessageLongClick(event.message)
                emitState(uiState)
            }
            is MessageEvent.OnMessageAuthorClick -> {
                val action = roomModule.onMessageAuthorClick(event.message)
                emitNavigationState(action)
            }
            is MessageEvent.OnAttachmentClick -> handleAttachmentClick(event.message)
        }
    }

    /**
     * OnStart is the only thread event handled.
     */
    private suspend fun handleRoomThreadEvent(event: RoomThreadEvent) {
        when (event) {
            is RoomThreadEvent.OnStart -> onRoomStart(event)
        }
    }

    suspend fun handleBookReviewCardEvent(
        bookReview: BookReview,
        bookReviewCardEvent: BookReviewCardEvent,
    ) {
        // The review module is reinitialized with the room's current club, club book, moderation
        // type and moderators on every card event.
        reviewModule.init(
            roomModule.club.id,
            roomModule.clubBookId,
            roomModule.clubModType,
            roomModule.moderatorIds,
        )

        reviewModule.handleEvent(
            review = bookReview,
            event = bookReviewCardEvent,
        )
    }

    /**
     * The first call does the one-time setup; every call, first or not, then registers the
     * reconnect listener and loads the parent and messages.
     */
    private suspend fun onRoomStart(event: RoomThreadEvent.OnStart) {
        if (!hasStarted) {
            val uiState = roomModule.getLoadingState()
            emitState(uiState)

            roomModule.initialize(
                clubId = event.clubId,
                clubBookId = event.clubBookId,
                shouldShowThreadSummary = false,
                isClubLobby = event.isClubLobby,
            )

            // The header shows the thread title and the club title, or an empty text when the club
            // has none.
            roomModule.setHeaderState(
                R.string.thread,
                null,
                TextResource.fromText(roomModule.club.title ?: ""),
                false,
                false,
            )

            // When the kill switch is enabled, neither the push service nor the background
            // subscriber is started.
            if (featureManager.isEnabled(FeatureFlag.ABLY_KILL_SWITCH).not()) {
                roomModule.tryToConnectPushService()

                // The callback launches a new coroutine in viewModelScope for each state, so
                // states from the subscriber are emitted on the view model's main dispatcher, not
                // on the IO thread that produced them.
                val callback: (RoomUIState) -> Unit = { state ->
                    viewModelScope.launch {
                        SubscribeCallbackEmitter(this@RoomThreadViewModel, state)(this)
                    }
                }
                // Start loading on IO thread
                viewModelScope.launch(dispatchers.io()) {
                    RoomStartSubscriber(this@RoomThreadViewModel, event, callback)(this)
                }
            }

            // Analytics
            event.isFromNotificationType?.let {
                track(FableAnalytics.Notification.PushNotificationTapped(it))
            }

            // Dispatched on the first start only, keyed by the thread id.
            dispatch(FableAction.NotificationAction.NotificationMessageCacheInvalidation(event.threadId))

            // Set after setup, so a failure before this line leaves a later OnStart free to run
            // the setup again.
            hasStarted = true
        } else {
            roomModule.updateUserInfo()?.let { uiState ->
                emitState(uiState)
            }
        }

        // Registered on every OnStart; on reconnect it relaunches the message loader with this
        // event.
        roomModule.setReconnectListener {
            viewModelScope.launch {
                RoomStartMessagesLoader(this@RoomThreadViewModel, event)(this)
            }
        }

        // Thread-specific actions
        getThreadParentAndMessages(
            threadParentId = event.threadId,
            threadParentType = event.threadType,
            newThreadParent = event.threadParentClubMember,
        )
    }

    /**
     * When RoomModule already has messages, the current state is re-emitted and no request is
     * made; otherwise the parent is fetched by its type, with HIGHLIGHT and DISCUSSION_PROMPT
     * going through the room or thread list and MESSAGE through a single message lookup.
     */
    suspend fun getThreadParentAndMessages(
        threadParentId: String,
        threadParentType: ThreadParentType,
        newThreadParent: ClubMember? = null,
    ) {
        if (roomModule.hasMessages) {
            emitState(roomModule.getRoomUIState())
        } else {
            when (threadParentType) {
                ThreadParentType.HIGHLIGHT, ThreadParentType.DISCUSSION_PROMPT -> getParentHighlightOrDiscussionPrompt(
                    threadParentId,
                    threadParentType,
                    newThreadParent,
                )
                ThreadParentType.MESSAGE -> {
                    getParentMessage(threadParentId)
                }
            }
        }
    }

    private suspend fun getParentHighlightOrDiscussionPrompt(
        threadId: String,
        threadParentType: ThreadParentType,
        newThreadParent: ClubMember?,
    ) {
        // threadParentOnly with an empty cursor asks the list endpoint for the parent alone, from
        // the first page.
        val response = withContext(dispatchers.io()) {
            messageRepository.getMessagesForRoomOrThread(
                clubId = roomModule.club.id,
                clubBookId = roomModule.clubBookId,
                threadParentId = threadId,
                threadParentType = threadParentType.text,
                threadParentOnly = true,
                cursor = "",
            )
        }

        when (response) {
            is NetworkResponse.Success -> {
                // An empty result means the parent is not on the server yet, so a mocked parent is
                // built from the id, type and optional club member.
                if (response.body.results.isEmpty()) {
                    // If there are no results, we create a mock thread parent
                    val uiState = roomModule.handleMockedThreadParent(
                        threadType = threadParentType,
                        threadId = threadId,
                        threadParentClubMember = newThreadParent,
                    )
                    emitState(uiState)
                } else {
                    // Otherwise, the first item is the thread parent
                    val threadParent = response.body.results.first()
                    // The parent must be set before getRoomUIState so the emitted state includes
                    // it, and before getThreadMessages loads its replies.
                    roomModule.setThreadParent(threadParent)

                    // This state is needed to update the UI
                    val threadParentUiState = roomModule.getRoomUIState()
                    emitState(threadParentUiState)

                    // This keeps track of the first batch of messages in the thread
                    val messageUiState = roomModule.getThreadMessages()
                    emitState(messageUiState)

                    // This loops through the other pages of the thread
                    getAllThreadMessages(messageUiState)
                }
            }
            is NetworkResponse.ApiError -> {
                // The three failure branches differ only in the log text and all emit the same
                // error state.
                Timber.e("${response.code}: ${response.body}")
                val threadParentUiState = roomModule.getRoomUIState(
                    actions = RoomActions(showErrorStringRes = R.string.error_fetching_messages)
                )
                emitState(threadParentUiState)
            }
            is NetworkResponse.NetworkError -> {
                Timber.e(" Network Error: ${response.error.message}")
                val threadParentUiState = roomModule.getRoomUIState(
                    actions = RoomActions(showErrorStringRes = R.string.error_fetching_messages)
                )
                emitState(threadParentUiState)
            }
            is NetworkResponse.UnknownError -> {
                Timber.e("Unknown Error: + ${response.error?.message}")
                val threadParentUiState = roomModule.getRoomUIState(
                    actions = RoomActions(showErrorStringRes = R.string.error_fetching_messages)
                )
                emitState(threadParentUiState)
            }
        }
    }

    /**
     * Same flow as the highlight path, except the parent comes back as one message and any
     * non-success response is handled by one branch.
     */
    private suspend fun getParentMessage(threadParentId: String) {
        val response = withContext(dispatchers.io()) {
            messageRepository.getMessage(
                clubId = roomModule.club.id,
                clubBookId = roomModule.clubBookId,
                messageId = threadParentId
            )
        }

        when (response) {
            is NetworkResponse.Success -> {
                roomModule.setThreadParent(response.body)

                // This state is needed to update the UI
                val threadParentUiState = roomModule.getRoomUIState()
                emitState(threadParentUiState)

                // This keeps track of the first batch of messages in the thread
                val messageUiState = roomModule.getThreadMessages()
                emitState(messageUiState)

                // This loops through the other pages of the thread
                getAllThreadMessages(messageUiState)
            }
            else -> {
                Timber.e("Error fetching room message on thread $threadParentId: $response")
                // An empty mock parent with ERROR_MESSAGE_ID is set so the state still has a
                // thread parent alongside the error.
                roomModule.setThreadParent(ChatMessage.createEmptyMockMessage(ERROR_MESSAGE_ID))
                val threadParentUiState = roomModule.getRoomUIState(
                    actions = RoomActions(showErrorStringRes = R.string.error_fetching_messages)
                )
                emitState(threadParentUiState)
            }
        }
    }

    /**
     * The caller has already loaded and emitted the first page. With pages p1, p2, p3: this loads
     * p2 and emits it, loads p3 and emits it, then stops because nextPageCursor is null. A page
     * whose state carries an error is still emitted once before the loop stops.
     */
    private suspend fun getAllThreadMessages(initialThreadMessageState: RoomUIState) {
        /*
         * This function should only run when we need to page through the Thread endpoint to show
         * all the messages in a thread. We are checking for:
         * 1. An error message, which would halt pagination
         * 2. There being no next page
         */
        if ((initialThreadMessageState.actions?.showErrorStringRes != null) ||
            (roomModule.nextPageCursor == null)
        ) {
            return
        }

        var messageUiState = roomModule.getThreadMessages()
        // Despite its name, this flag is true only when the loaded page came back with an error;
        // the end of paging is detected by the null cursor.
        var isLastPage = messageUiState.actions?.showErrorStringRes != null

        // Keep making requests until the error exists or nextPageCursor is null
        while (true) {
            // Every loaded page is emitted with its message list position reset
            val uiState = messageUiState.copy(
                messageListState = messageUiState.messageListState.copy(scrollToPosition = -1)
            )
            // Each page goes out with scrollToPosition set to -1, so loading later pages carries
            // no scroll target.
            emitState(uiState)

            if (isLastPage || (roomModule.nextPageCursor == null)) {
                break
            }

            // Load the next page
            messageUiState = roomModule.getThreadMessages()
            isLastPage = messageUiState.actions?.showErrorStringRes != null
        }
    }

    /**
     * Emitting to a MutableStateFlow replaces its value and never waits for collectors.
     */
    suspend fun emitState(state: RoomUIState) {
        roomState.emit(state)
    }

    /**
     * The navigated state is emitted before the action is dispatched, so the UI records the
     * navigation before the other screen is opened.
     */
    suspend fun emitNavigationState(action: FableAction) {
        emitState(
            roomModule.getRoomUIState(
                hasNavigatedToAnotherScreen = true,
            )
        )

        dispatch(action)
    }

    /**
     * The module receives this class's emit functions so it can push state and navigate by itself
     * while handling the attachment.
     */
    private suspend fun handleAttachmentClick(message: ChatMessage) {
        roomModule.handleAttachmentClick(
            message = message,
            emitState = ::emitState,
            emitNavigationState = ::emitNavigationState,
        )
    }

    companion object {
        /**
         * Id given to the empty mock thread parent set when fetching a parent message fails.
         */
        const val ERROR_MESSAGE_ID = "error"
    }
}
