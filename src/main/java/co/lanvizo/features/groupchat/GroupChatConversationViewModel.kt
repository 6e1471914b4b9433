/*
 * Backs a group chat conversation screen. It loads message pages from the group chat repository
 * into a map keyed by message id and receives live created, updated and deleted messages from a
 * push channel. Every screen change goes out as a whole GroupChatConversationState rebuilt by
 * emitState from the mutable fields. onStart has to run first, because it sets the chat id, the
 * user id and the push channel and registers the collectors and listeners that the other handlers
 * rely on. The entry field and reactions are delegated to their own modules, and navigation,
 * snackbars and dialogs leave through the dispatch lambda.
 */
package co.lanvizo.features.groupchat

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.lanvizo.analytics.FableAnalytics
import co.lanvizo.core.AblyClient
import co.lanvizo.core.AblyLog
import co.lanvizo.core.AppStateRepository
import co.lanvizo.core.DatabaseGroupChatRepository
import co.lanvizo.core.GroupChatRepository
import co.lanvizo.core.PushService
import co.lanvizo.core.ReportUser
import co.lanvizo.core.UserRepository
import co.lanvizo.core.chatmessage.CommonRoomEvent
import co.lanvizo.core.chatmessage.MessageEvent
import co.lanvizo.core.chatmessage.MessageListState
import co.lanvizo.core.chatmessage.MessageOptionsEvent
import co.lanvizo.core.chatmessage.MessageOptionsState
import co.lanvizo.core.chatmessage.PlayYouTubeVideo
import co.lanvizo.core.chatmessage.ReactionEvent
import co.lanvizo.core.chatmessage.RoomActions
import co.lanvizo.core.chatmessage.RoomEvent
import co.lanvizo.core.chatmessage.entryfield.ChatMessageEntryEvent
import co.lanvizo.core.chatmessage.entryfield.ChatMessageEntryFieldModule
import co.lanvizo.core.chatmessage.entryfield.ChatMessageEntryFieldState
import co.lanvizo.core.di.FableGraph
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.data.Attachment
import co.lanvizo.data.ChatMessage
import co.lanvizo.data.ChatUser
import co.lanvizo.data.ModeratorType
import co.lanvizo.features.reaction.ReactionModule
import co.lanvizo.groupchat.R
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableNavigation
import co.lanvizo.uiutils.AlertDialogButtonSpecs
import co.lanvizo.uiutils.AlertDialogSpecs
import co.lanvizo.utils.isNotNullOrEmpty
import java.util.SortedMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import timber.log.Timber

/**
 * Each dependency comes from FableGraph or the AblyClient singleton unless a different argument is
 * passed to the constructor.
 */
@Suppress("TooManyFunctions", "LargeClass")
class GroupChatConversationViewModel(
    internal val dispatch: (Any) -> Unit = FableGraph.app.dispatch,
    private val databaseGroupChatRepository: DatabaseGroupChatRepository = FableGraph.database.groupChatRepository,
    private val track: (FableAnalytics) -> Unit = FableGraph.app.track,
    private val groupChatRepository: GroupChatRepository = FableGraph.repository.groupChatRepository,
    private val appStateRepository: AppStateRepository = FableGraph.data.appStateRepository,
    internal val userRepository: UserRepository = FableGraph.repository.userRepository,
    private val pushService: PushService = AblyClient.Companion.singleton,
) : ViewModel() {

    /**
     * Empty until onStart sets it. onPause, onResume, the repository calls and the navigation
     * targets all read it.
     */
    internal var groupChatId = ""
    /**
     * Filled from the current user in onStart and passed to updateGroupChats when the conversation
     * has to be fetched from the server.
     */
    private var userId = ""
    /**
     * Only written, by CommonRoomEvent.UpdateLastItemPosition, with the position the list reports.
     */
    internal var lastItemPosition = 0
    /**
     * Starts true and becomes false after a refresh finishes or fails, after a failed conversation
     * fetch, or after a successful delete. Every emitted state copies it.
     */
    private var isLoading = true
    /**
     * onStart replaces this with the stored chat's push_channel. A null value means
     * connectAblyAndMessageListeners subscribes to nothing.
     */
    private var pushChannel: String? = ""
    /**
     * A value of -1 means no incoming message has been added yet. addNewMessageToList sets it
     * once, and clearMessages leaves it as it is.
     */
    private var newPostsStartPosition = -1
    internal var shouldShowSeeNewPostsButton = false
    /**
     * Cursor for the next older page. A null or empty value makes hasPreviousPage false, and
     * clearMessages resets it to null so the next refresh starts from the newest page.
     */
    private var nextPageCursor: String? = null
    /**
     * Keyed and ordered by message id, so putting an id that is already present replaces the
     * message; refreshed and pushed copies of one message never duplicate. Display order comes
     * from the created_at sort in getMessageListState, not from this map's ordering.
     */
    internal var chatMessages: SortedMap<String, ChatMessage> = sortedMapOf()

    private var groupChatUsers: List<ChatUser> = listOf()
    private var visibleChatUsers: List<ChatUser> = listOf()

    private val chatMessageEntryFieldModule = ChatMessageEntryFieldModule()
    private val reactionModule = ReactionModule()

    /**
     * The initial state uses the still-empty user lists and getInitialMessageListState, which
     * marks the list as loading.
     */
    private val mutableState =
        MutableStateFlow(
            GroupChatConversationState(
                chatUsers = groupChatUsers,
                visibleChatUsers = visibleChatUsers,
                isLoading = true,
                messageListState = getInitialMessageListState(),
                chatMessageEntryFieldState = ChatMessageEntryFieldState(),
            ),
        )
    val state: StateFlow<GroupChatConversationState> = mutableState

    /**
     * Emitted before an older page is fetched. It uses a fresh entry field state and a list state
     * with isLoadingMessages true, and it keeps the messages already loaded.
     */
    val loadingState: GroupChatConversationState
        get() {
            val chatMessageEntryFieldState = ChatMessageEntryFieldState()
            val messageListState = getMessageListState(isLoadingMessages = true)
            return GroupChatConversationState(
                chatUsers = groupChatUsers,
                visibleChatUsers = visibleChatUsers,
                messageListState = messageListState,
                chatMessageEntryFieldState = chatMessageEntryFieldState,
            )
        }

    /**
     * True only when the last successful page returned a non-empty cursor.
     */
    val hasPreviousPage: Boolean
        get() = nextPageCursor.isNotNullOrEmpty()

    /**
     * Entry point for lifecycle and header events. Each event maps to exactly one private handler.
     */
    suspend fun handleEvent(event: GroupChatConversationEvent) {
        when (event) {
            is GroupChatConversationEvent.OnPause -> onPause()
            is GroupChatConversationEvent.OnResume -> onResume()
            is GroupChatConversationEvent.OnStart -> onStart(event.groupChatId)
            is GroupChatConversationEvent.OnBackButtonClick -> onBackButtonClick()
            is GroupChatConversationEvent.OnHeaderOptionClick -> onHeaderOptionClick()
            is GroupChatConversationEvent.OnHeaderProfileClick -> onHeaderProfileClick()
        }
    }

    /**
     * Clears the saved chat id so it only stays recorded while the screen is resumed.
     */
    private fun onPause() {
        dispatch(FableAction.UserAction.ClearLastGroupChatId)
    }

    /**
     * Saves the chat id and tracks the view with the count of all users, not only joined ones. The
     * chat is then marked read on the server on the IO dispatcher, and the local row is marked
     * read only if that call succeeds.
     */
    private suspend fun onResume() {
        dispatch(FableAction.UserAction.SaveLastGroupChatId(groupChatId))
        track(
            FableAnalytics.GroupChat.ConversationViewed(
                groupChatId = groupChatId,
                members = groupChatUsers.count(),
            ),
        )
        val response = withContext(Dispatchers.IO) { groupChatRepository.updateReadStatus(groupChatId) }
        if (response !is NetworkResponse.Success) {
            Timber.e("failed to update read status $response")
            return
        }
        databaseGroupChatRepository.updateRead(groupChatId, true)
    }

    /**
     * The steps run in order: read the local chat and its push channel, connect, resolve users,
     * register collectors and listeners, emit users, and finally load the newest page. That last
     * step works because nextPageCursor is null before any page has loaded.
     */
    private suspend fun onStart(groupChatIdString: String) {
        userId = appStateRepository.currentUser.id
        isLoading = true
        groupChatId = groupChatIdString
        val groupChat = databaseGroupChatRepository.findByGroupChatId(groupChatId)
        pushChannel = groupChat?.push_channel

        pushService.connect()

        // If the local chat or its user list is missing, the conversation is fetched from the
        // server. fetchJoinedConversation stores it, the database is read again, and an empty list
        // is used if it is still absent.
        groupChatUsers = groupChat?.users ?: run {
            fetchJoinedConversation(groupChatId)
            val groupChatFromDatabase = databaseGroupChatRepository.findByGroupChatId(groupChatId)
            val users = groupChatFromDatabase?.users ?: listOf()
            visibleChatUsers = users.filter { it.state == "joined" }
            users
        }
        // Only users whose state is exactly "joined" are visible. The line runs on both paths, so
        // the assignment inside the fallback block is overwritten with the same result.
        visibleChatUsers = groupChatUsers.filter { it.state == "joined" }

        setupChatMessageEventCalleback()
        connectAblyAndMessageListeners()
        setupAblyConnectionListeners()

        emitState()
        refreshMessages(groupChatIdString)
    }

    private fun onBackButtonClick() {
        onRoomStop()
        dispatch(FableNavigation.GoBack)
    }

    private fun onHeaderOptionClick() {
        dispatch(FableNavigation.GoToGroupChatInboxOptions(groupChatId))
    }

    private fun onHeaderProfileClick() {
        dispatch(FableNavigation.GoToGroupChatMembersList(groupChatId))
    }

    /**
     * Existing reconnect listeners on the push service are removed before one is added, so
     * repeated starts do not stack listeners. After a reconnect the map and cursor are cleared and
     * the newest page is reloaded, which drops anything missed while disconnected.
     */
    private fun setupAblyConnectionListeners() {
        clearAblyReconnectListeners()
        setReconnectListener {
            viewModelScope.launch {
                clearMessages()
                refreshMessages(groupChatId)
            }
        }
    }

    /**
     * Re-emits the whole state whenever the entry field module's state changes. This runs for the
     * life of viewModelScope. Each emit uses the default list state, which resets the scroll
     * target and any open popup.
     */
    private fun setupChatMessageEventCalleback() {
        viewModelScope.launch {
            chatMessageEntryFieldModule.state.collect { chatMessageEntryFieldState ->
                emitState(chatMessageEntryFieldState = chatMessageEntryFieldState)
            }
        }
    }

    // Chat message entry events
    suspend fun handleChatMessageEntryEvent(event: ChatMessageEntryEvent) {
        // The module sends the message for this chat. Success triggers a reload of the newest
        // page.
        chatMessageEntryFieldModule.handleGroupChatMessageEntryEvent(
            event = event,
            groupChatId = groupChatId,
            onSuccess = {
            viewModelScope.launch {
                // onSuccess is not a suspend callback, so the refresh is launched. The newest page
                // brings the sent message, which addNewMessageToList skips when it comes live.
                refreshMessages(groupChatId, isNewPost = true)
            }
        },
        )
    }

    // Room events
    suspend fun handleRoomEvent(event: RoomEvent) {
        // Routes list events. Common room events and message option events go to their own
        // handlers, and unlisted event types are ignored.
        when (event) {
            is CommonRoomEvent -> handleCommonRoomEvent(event)
            is MessageEvent.OnAttachmentClick -> {
                // Only the first attachment is opened. The message must have at least one, because
                // indexing an empty list throws.
                val attachment = event.message.attachments[0]
                when (attachment) {
                    is Attachment.Photo -> {
                        dispatch(FableNavigation.GoToImageDetailFragmentMain(imagePath = attachment.url))
                    }
                    is Attachment.Unknown -> {
                        dispatch(FableNavigation.GoToPlayStore)
                    }
                    else -> {
                        // Any other attachment type opens in a custom tab, and nothing happens
                        // when it has no contentUrl.
                        attachment.contentUrl?.let {
                            dispatch(FableNavigation.GoToCustomTab(it))
                        }
                    }
                }
            }
            is MessageEvent.OnMessageAuthorClick -> {
                // Opens the author's public profile and then records the avatar tap.
                dispatch(
                    FableNavigation.GoToPublicProfile(
                        userId = event.message.user.id,
                    ),
                )
                track(FableAnalytics.GroupChat.UserAvatarTapped)
            }
            is MessageEvent.OnMessageLongClick -> emitState(messageListState = onMessageLongClick(event.message), shouldShowOverflowMenu = true)
            is MessageOptionsEvent -> handleMessageOptionsEvent(event)
            else -> {}
        }
    }

    /**
     * Delete and report are mutually exclusive. A message the user can delete shows only delete,
     * and any other message shows only report.
     */
    private fun onMessageLongClick(message: ChatMessage): MessageListState {
        val canDelete = message.canDelete
        return getMessageListState(
            messageIdWithOptionsDropdownVisible = message.id,
            optionsState = MessageOptionsState(
                shouldShowDeleteComment = canDelete,
                shouldShowReportUserOrContent = !canDelete,
            ),
        )
    }

    /**
     * Handles scrolling, new-post and link events. Message clicks, mention taps and unlisted
     * events are ignored.
     */
    private suspend fun handleCommonRoomEvent(event: CommonRoomEvent) {
        when (event) {
            is CommonRoomEvent.OnMessageClick -> {
            }
            is CommonRoomEvent.OnScrollToTop -> {
                // With no cursor there is no older page, so no loading state is shown.
                if (!hasPreviousPage) {
                    return
                }
                // The loading state goes out first, and then refreshMessages fetches the page at
                // nextPageCursor.
                mutableState.emit(
                    loadingState,
                )
                refreshMessages(groupChatId)
            }
            is CommonRoomEvent.OnSeeNewPostsClick -> {
                // Scrolls to the first incoming message. For example, if 20 messages were held
                // when the first foreign message arrived, newPostsStartPosition is 20 and the list
                // jumps there.
                shouldShowSeeNewPostsButton = false
                val messageListState = getMessageListState(scrollToPosition = newPostsStartPosition)
                emitState(messageListState = messageListState)
            }
            is CommonRoomEvent.OnMessageUrlTap -> {
                dispatch(FableAction.ShareAction.OpenWebLink(event.url))
                track(FableAnalytics.GroupChat.MessageUrlTapped)
            }
            is CommonRoomEvent.OnMessageMentionTap -> {
            }
            is CommonRoomEvent.OnScrolledToPosition -> {
                // Re-emits with the default list state, whose scrollToPosition is -1, replacing
                // the target from the previous state.
                emitState()
            }
            is CommonRoomEvent.UpdateLastItemPosition -> {
                // Only stores the value. No state is emitted here.
                lastItemPosition = event.lastItemPosition
            }
            is CommonRoomEvent.BackButtonClicked -> {
                // Same teardown as the header back button: the push service disconnects before
                // navigation.
                onRoomStop()
                dispatch(FableNavigation.GoBack)
            }
            else -> {}
        }
    }

    /**
     * Handles the options dropdown. Copy and report are passed to the UI as one-shot RoomActions,
     * which the next emitState clears because it defaults actions to null.
     */
    private suspend fun handleMessageOptionsEvent(event: MessageOptionsEvent) {
        when (event) {
            is MessageOptionsEvent.OnCopyCommentTextClick -> {
                // A message with no text copies an empty string.
                val copyCommentText = event.message.text ?: ""
                emitState(actions = RoomActions(copyTextToClipboard = copyCommentText))
            }
            is MessageOptionsEvent.OnReportUserOrContentClick -> {
                track(FableAnalytics.GroupChat.ReportComment)
                val messageId = event.message.id
                val messageAuthorUserId = event.message.user.id
                // The report carries the message id, the reporting user and the message author.
                val currentUserId = appStateRepository.currentUser.id
                emitState(actions = RoomActions(reportUser = ReportUser(messageId, currentUserId, messageAuthorUserId)))
            }
            is MessageOptionsEvent.OnDeleteMessageClick -> {
                // Only the delete call runs on the IO dispatcher; the list update and the emit do not.
                // State is emitted on failure too, so the options dropdown closes either way.
                val messageId = event.message.id
                // A successful delete removes the message locally at once. A later pushed DELETED
                // for the same id is harmless, because removing a missing key changes nothing.
                when (val response = withContext(Dispatchers.IO) { groupChatRepository.deleteGroupChatMessage(groupChatId, messageId) }) {
                    is NetworkResponse.Success -> {
                        isLoading = false
                        track(FableAnalytics.GroupChat.MessageDeleted)
                        deleteMessageFromList(event.message)
                    }
                    else -> Timber.e("Couldn't delete comment $messageId $response")
                }
                emitState()
            }
            is MessageOptionsEvent.OnBlockUser -> {
                // Blocking asks for confirmation first. The block call only runs from the dialog's
                // positive button.
                constructAndDispatchBlockUserDialog(event)
            }
            is MessageOptionsEvent.OnDismissDialog -> {
                // Reset room actions state
                emitState()
            }
            is MessageOptionsEvent.OnPreviewInReaderClick -> {}
        }
    }

    /**
     * True when the message author's id equals the current user's id.
     */
    internal fun isMessageFromCurrentUser(message: ChatMessage): Boolean = message.user.id == appStateRepository.currentUser.id

    /**
     * Connects if needed and subscribes to the chat's push channel on the IO dispatcher. The
     * callback may run outside the main coroutine context, so each message type is handled in its
     * own viewModelScope coroutine.
     */
    private suspend fun connectAblyAndMessageListeners() {
        tryToConnectPushService()
        pushChannel?.let { channel ->
            val callback: (PushService.GroupChatMessageType, ChatMessage) -> Unit = { messageType, message ->
                when (messageType) {
                    // Created messages go to handleNewChatMessage.
                    PushService.GroupChatMessageType.CREATED -> {
                        viewModelScope.launch {
                            AblyLog.d("FableDebug: Adding a new message onMessageCreated.")
                            handleNewChatMessage(message)
                        }
                    }
                    // The update and delete branches only change the map and emit no state
                    // themselves. The change shows on the next emitState.
                    PushService.GroupChatMessageType.UPDATED -> {
                        viewModelScope.launch {
                            AblyLog.d("FableDebug: Updating a message onMessageUpdated.")
                            updateMessageInList(message)
                        }
                    }
                    PushService.GroupChatMessageType.DELETED -> {
                        viewModelScope.launch {
                            AblyLog.d("FableDebug: Attempting to delete a message onMessageDeleted.")
                            deleteMessageFromList(message)
                        }
                    }
                }
            }
            withContext(Dispatchers.IO) {
                pushService.subscribeToGroupChatChannel(channel, callback)
            }
        }
    }

    // Reaction Events
    suspend fun handleReactionEvent(event: ReactionEvent) {
        // Handles reactions. Picking from the popup and tapping an existing reaction both go
        // through reactionModule, and a null result means the message is left unchanged.
        when (event) {
            is ReactionEvent.OnAddReactionClick -> {
                // The popup opens for one message id. Any later emitState with defaults closes it,
                // because the default popup id is empty.
                val messageListState = getMessageListState(messageIdWithReactionsPopupVisible = event.messageId)
                emitState(messageListState = messageListState)
                track(FableAnalytics.GroupChat.ReactionModal)
            }
            is ReactionEvent.OnReactionClick -> {
                // checkNotNull throws IllegalStateException if the message is no longer in the
                // map, for example after a pushed delete.
                val message = checkNotNull(chatMessages[event.messageId])
                val updatedMessage = reactionModule.onReactionFromPopupClick(
                    message = message,
                    reactionContent = event.reactionString,
                    groupChatId = groupChatId,
                )
                // State is emitted whether or not the message changed, which also replaces the
                // list state that had the popup open.
                if (updatedMessage != null) updateMessageInList(updatedMessage)
                emitState()
            }
            is ReactionEvent.OnMessageReactionClick -> {
                // Invalidate the list
                emitState()
                // The same lookup rule applies: a message missing from the map throws.
                val message = checkNotNull(chatMessages[event.messageId])
                val updatedMessage = reactionModule.onMessageReactionClick(
                    message = message,
                    reaction = event.reaction,
                    groupChatId = groupChatId,
                )
                // A second emit happens only when the module returned an updated message.
                if (updatedMessage != null) {
                    updateMessageInList(updatedMessage)
                    emitState()
                }
            }
            is ReactionEvent.OnMessageReactionLongClick -> {
                // A long press opens the list of users who left this reaction on the message.
                dispatch(
                    FableNavigation.GoToListReactionAuthors(
                        messageId = event.messageId,
                        reaction = event.reaction,
                    ),
                )
            }
        }
    }

    /**
     * Loads one page and merges it into the map by id. A new post forces a null cursor so the
     * newest page is fetched; otherwise nextPageCursor selects the page, and a null cursor also
     * means the newest page.
     */
    @Suppress("TooGenericExceptionCaught")
    internal suspend fun refreshMessages(
        groupChatId: String,
        isNewPost: Boolean = false,
    ) {
        val response =
            withContext(Dispatchers.IO) {
                groupChatRepository.getMessagesForGroupChat(groupChatId, if (isNewPost) null else nextPageCursor)
            }
        // Either way the stored cursor becomes the one from this response. After a new post, that
        // is the newest page's cursor.
        if (response is NetworkResponse.Success) {
            val newMessages = response.body.results.reversed()
            val newMessagesMap = mutableMapOf<String, ChatMessage>()
            newMessages.forEach {
                newMessagesMap[it.id] = it
            }
            chatMessages.putAll(newMessagesMap)
            nextPageCursor = response.body.nextCursor
            // When nothing is held at all, loading ends and the state is emitted without a scroll
            // target.
            if (chatMessages.isEmpty()) {
                isLoading = false
                emitState()
                return
            }
            isLoading = false
            val lastMessagePosition = response.body.count - 1

            // scroll to the correct last item position
            // new messages come back in a page so page first/last should be based on that
            val scrollToPosition = if (nextPageCursor == null) lastMessagePosition else response.body.count
            val messageListState = getMessageListState(scrollToPosition = scrollToPosition)
            emitState(messageListState = messageListState)
        } else {
            // On failure the cursor is left unchanged, so the next scroll to top requests the same
            // page again.
            val errorMessage = R.string.failed_getting_invited_conversations
            dispatch(FableAction.UI.ShowSnackbar(messageRes = errorMessage))
            isLoading = false
            emitState()
        }
    }

    /**
     * A successful fetch stores the chat locally for onStart to read back. A 404 navigates back.
     * Any other API error is ignored here, and every remaining failure shows a snackbar and ends
     * loading.
     */
    private suspend fun fetchJoinedConversation(groupChatId: String) {
        val response = withContext(Dispatchers.IO) { groupChatRepository.getGroupChatById(groupChatId) }
        if (response is NetworkResponse.Success) {
            val groupChat = response.body
            databaseGroupChatRepository.updateGroupChats(listOf(groupChat), userId = userId)
        } else if (response is NetworkResponse.ApiError) {
            if (response.code == 404) {
                Timber.e("Unable to find conversation: $response")
                dispatch(FableNavigation.GoBack)
            }
        } else {
            Timber.e("Unable to get joined conversation: $response")
            val errorMessage = R.string.failed_getting_joined_conversations
            dispatch(FableAction.UI.ShowSnackbar(messageRes = errorMessage))
            isLoading = false
            emitState()
        }
    }

    /**
     * Builds the complete state from the current fields. Callers pass only what differs. Actions
     * default to null and the overflow menu to false, so both last only for a single emission.
     */
    internal suspend fun emitState(
        chatMessageEntryFieldState: ChatMessageEntryFieldState = chatMessageEntryFieldModule.state.value,
        messageListState: MessageListState = getMessageListState(),
        actions: RoomActions? = null,
        shouldShowOverflowMenu: Boolean = false,
    ) = mutableState.emit(
        GroupChatConversationState(
            chatUsers = groupChatUsers,
            visibleChatUsers = visibleChatUsers,
            isLoading = isLoading,
            messageListState = messageListState,
            chatMessageEntryFieldState = chatMessageEntryFieldState,
            actions = actions,
            shouldShowOverflowMenu = shouldShowOverflowMenu,
            shouldShowSeeNewPostsButton = shouldShowSeeNewPostsButton,
        ),
    )

    /**
     * Arguments are positional and must follow MessageListState's parameter order. This state
     * starts with no messages, loading true, no scroll target (-1) and the empty flag set.
     */
    private fun getInitialMessageListState() = MessageListState(
        null,
        false,
        listOf(),
        "",
        "",
        "",
        ModeratorType.UNKNOWN,
        "",
        listOf(),
        true,
        -1,
        false,
        true,
        "",
        newPostsStartPosition = -1,
    )

    /**
     * Messages are sorted by created_at on every call, so the cost grows with the map size. The
     * empty flag comes from the map, and newPostsStartPosition is copied from the field.
     */
    internal fun getMessageListState(
        scrollToPosition: Int = -1,
        isLoadingMessages: Boolean = false,
        messageIdWithReactionsPopupVisible: String = "",
        messageIdWithOptionsDropdownVisible: String = "",
        playYouTubeVideo: PlayYouTubeVideo? = null,
        optionsState: MessageOptionsState = MessageOptionsState(),
    ) = MessageListState(
        null,
        false,
        chatMessages.values.sortedBy { it.created_at },
        "",
        "",
        "",
        ModeratorType.UNKNOWN,
        "",
        listOf(),
        isLoadingMessages,
        scrollToPosition,
        true,
        chatMessages.isEmpty(),
        messageIdWithReactionsPopupVisible,
        messageIdWithOptionsDropdownVisible,
        newPostsStartPosition,
        playYouTubeVideo,
        optionsState,
    )

    /**
     * The current user's own messages are skipped. The first foreign message records its index,
     * for example 29 when the map holds 30 messages after the insert.
     */
    internal fun addNewMessageToList(newMessage: ChatMessage) {
        if (newMessage.user.id != appStateRepository.currentUser.id) {
            chatMessages[newMessage.id] = newMessage
            if (newPostsStartPosition == -1) {
                newPostsStartPosition = chatMessages.count() - 1
            }
        }
    }

    /**
     * Inserts or replaces by id. The returned value is the state from before the change, and the
     * callers here ignore it.
     */
    private fun updateMessageInList(newMessage: ChatMessage): GroupChatConversationState {
        AblyLog.d("FableDebug: Attempting to update a message that we already have.")
        chatMessages[newMessage.id] = newMessage
        return state.value
    }

    /**
     * Removing an id that is not present does nothing. The return value is the state from before
     * the removal.
     */
    private fun deleteMessageFromList(messageToDelete: ChatMessage): GroupChatConversationState {
        AblyLog.d("FableDebug: attempting to delete message from list")
        chatMessages.remove(messageToDelete.id)
        AblyLog.d("FableDebug: deleted message: $messageToDelete")

        return state.value
    }

    /**
     * The next refresh then starts from the newest page, as the reconnect listener needs.
     */
    internal fun clearMessages() {
        chatMessages.clear()
        nextPageCursor = null
    }

    private fun onRoomStop() {
        pushService.disconnect()
    }

    /**
     * Disconnects and removes reconnect listeners so no listener keeps calling into the cleared
     * scope.
     */
    override fun onCleared() {
        onRoomStop()
        clearAblyReconnectListeners()
        super.onCleared()
    }

    /**
     * onStart has already called connect, so this only reconnects when the service reports it is
     * not connected.
     */
    private suspend fun tryToConnectPushService() {
        if (!pushService.isConnected()) {
            pushService.connect()
        }
    }

    /**
     * Wraps the callback so the push service calls it on every reconnect.
     */
    private fun setReconnectListener(onReconnect: () -> Unit) {
        pushService.addReconnectListener {
            onReconnect()
        }
    }

    private fun clearAblyReconnectListeners() {
        pushService.clearReconnectListeners()
    }

    /**
     * Shows a warning dialog titled with the author's display name, or an empty string if that is
     * null. Confirming dismisses the dialog, blocks the author in viewModelScope without checking
     * the result, and then re-emits state through OnDismissDialog.
     */
    private fun constructAndDispatchBlockUserDialog(event: MessageOptionsEvent.OnBlockUser) {
        val title = co.lanvizo.ui.R.string.block_user_title
        val body = co.lanvizo.ui.R.string.block_user_message
        val username = event.message.user.display_name ?: ""
        dispatch(
            FableAction.UI.ShowFableAlertDialog(
                spec = AlertDialogSpecs.Warning(
                    titleRes = title,
                    titleArgs = listOf(username),
                    messageRes = body,
                    positiveButton = AlertDialogButtonSpecs.StandardButton(
                        textRes = co.lanvizo.ui.R.string.block,
                        action = { alertDialogFragment, _ ->
                            alertDialogFragment?.dismiss()
                            viewModelScope.launch {
                                userRepository.blockUser(event.message.user.id)
                                handleMessageOptionsEvent(MessageOptionsEvent.OnDismissDialog)
                            }
                        },
                    ),
                    negativeButton = AlertDialogButtonSpecs.OutlinedCancelButton(),
                ),
            ),
        )
    }
}
