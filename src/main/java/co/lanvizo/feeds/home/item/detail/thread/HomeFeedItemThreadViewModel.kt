/*
 * Drives a comment thread screen for one home feed item. Events arrive through the handleEvent,
 * handleRoomEvent and handleReactionEvent entry points and are passed on to the item module, the
 * entry field module, the message event module or the reaction module. Most of them end in a new
 * HomeFeedItemThreadState pushed on state. onStart must run first, because it sets the lateinit
 * itemModule and itemType that every other path reads; it then loads the thread parent and
 * comments and pages through the rest. Screen state is rebuilt each time from the item module's
 * comment map, while navigation, snackbars and dialogs go out through dispatch and analytics
 * through track.
 */
package co.lanvizo.feeds.home.item.detail.thread

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import co.lanvizo.analytics.FableAnalytics
import co.lanvizo.analytics.HomeFeedAnalytics
import co.lanvizo.common.Common
import co.lanvizo.core.AppStateRepository
import co.lanvizo.core.HomeFeedItemModuleInterface
import co.lanvizo.core.ReportUser
import co.lanvizo.core.UserRepository
import co.lanvizo.core.chatmessage.CommonRoomEvent
import co.lanvizo.core.chatmessage.MessageEvent
import co.lanvizo.core.chatmessage.MessageEventModule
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
import co.lanvizo.data.ModeratorType
import co.lanvizo.features.reaction.ReactionModule
import co.lanvizo.feeds.home.HomeFeedModule
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableNavigation
import co.lanvizo.textresource.TextResource
import co.lanvizo.ui.R
import co.lanvizo.uiutils.AlertDialogButtonSpecs
import co.lanvizo.uiutils.AlertDialogSpecs
import co.lanvizo.utils.FableLog

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Collaborators are constructor parameters with defaults from Common and FableGraph, so callers
 * can pass other implementations. getItemModule defaults to asking homeFeedModule for the module
 * matching an item type string and may return null.
 */
class HomeFeedItemThreadViewModel(
    private val homeFeedModule: HomeFeedModule = HomeFeedModule(),
    private val messageEventModule: MessageEventModule = MessageEventModule(),
    private val userRepository: UserRepository = FableGraph.repository.userRepository,
    private val track: (FableAnalytics) -> Unit = Common::track,
    private val getItemModule: (itemType: String) -> HomeFeedItemModuleInterface? = {
        homeFeedModule.getItemModule(it)
    },
    private val dispatch: (action: Any) -> Unit = Common::dispatch
) : ViewModel() {

    // Set only by onStart; any handler or collector that reads it before onStart has assigned it
    // throws UninitializedPropertyAccessException.
    private lateinit var itemModule: HomeFeedItemModuleInterface
    private lateinit var itemType: String
    // Holds the collector started by init, so a later init can cancel it instead of leaving two
    // collectors that both emit.
    private var entryFieldCollectJob: Job? = null

    private val chatMessageEntryFieldModule = ChatMessageEntryFieldModule()
    private val reactionModule = ReactionModule()

    private val appStateRepository: AppStateRepository = FableGraph.data.appStateRepository

    // The initial value touches only homeFeedModule and never itemModule, which is not yet set at
    // construction.
    private val _state = MutableStateFlow(
        HomeFeedItemThreadState(
            chatMessageEntryFieldState = ChatMessageEntryFieldState(),
            messageListState = homeFeedModule.getInitialMessageListState()
        )
    )
    val state: StateFlow<HomeFeedItemThreadState> = _state

    fun init() {
        // onStart runs once per created view, so an earlier collector is replaced, not kept.
        entryFieldCollectJob?.cancel()
        // StateFlow collect delivers the current value first, so this emits once at launch and
        // again on each entry field change, until it is cancelled or viewModelScope ends.
        entryFieldCollectJob = viewModelScope.launch {
            chatMessageEntryFieldModule.state.collect { chatMessageEntryFieldState ->
                emitState(
                    getMessageListState(
                        scrollToPosition = if (chatMessageEntryFieldState.isSuccessfulPost) {
                            // After a successful post, scrolls to the last index of the comment
                            // map; for example, 5 comments give position 4, while -1 means no
                            // scroll.
                            itemModule.commentsMap.size - 1
                        } else {
                            -1
                        }
                    ),
                    chatMessageEntryFieldState,
                    roomActions = if (chatMessageEntryFieldState.shouldShowSelectImage) {
                        // selectImage is one-shot: the next emitState without roomActions sends
                        // null actions.
                        RoomActions(selectImage = true)
                    } else {
                        null
                    }
                )
            }
        }
    }

    suspend fun handleEvent(event: HomeFeedItemThreadEvent) {
        when (event) {
            is HomeFeedItemThreadEvent.OnStart -> onStart(event.itemId, event.threadParentId, event.type)
            is HomeFeedItemThreadEvent.OnCommentTextFieldClearOrKeyboardClose -> emitState()
        }
    }

    suspend fun handleEvent(event: ChatMessageEntryEvent) {
        // Results come back through chatMessageEntryFieldModule.state, which the collector from
        // init turns into screen state.
        chatMessageEntryFieldModule.handleHomefeedEvent(event, itemModule)
    }

    suspend fun handleRoomEvent(event: RoomEvent) {
        // A long click opens the options dropdown for that message: messages the user can delete
        // offer delete, all others offer report. MessageEvent types not listed fall to else and do
        // nothing.
        when (event) {
            is MessageOptionsEvent -> handleMessageOptionsEvent(event)
            is CommonRoomEvent -> messageEventModule.handleCommonRoomEvent(event)
            is MessageEvent.OnMessageAuthorClick -> dispatch(FableNavigation.GoToPublicProfile(event.message.user.id))
            is MessageEvent.OnMessageLongClick -> emitState(
                messageListState = getMessageListState(
                    messageIdWithOptionsDropdownVisible = event.message.id,
                    optionsState = MessageOptionsState(
                        shouldShowDeleteComment = event.message.canDelete,
                        shouldShowReportUserOrContent = !event.message.canDelete
                    )
                )
            )
            is MessageEvent.OnAttachmentClick -> {
                // Only the first attachment is looked at, and only a photo opens the image viewer.
                val attachment = event.message.attachments[0]
                if (attachment is Attachment.Photo) {
                    dispatch(FableNavigation.GoToImageDetailFragmentMain(attachment.url))
                }
            }
            else -> Unit
        }
    }

    private suspend fun handleMessageOptionsEvent(event: MessageOptionsEvent) {
        // Dismiss and copy both emit the default list state, which closes the dropdown; copy turns
        // null text into an empty string.
        when (event) {
            is MessageOptionsEvent.OnDismissDialog -> emitState()
            is MessageOptionsEvent.OnCopyCommentTextClick -> emitState(
                roomActions = RoomActions(copyTextToClipboard = event.message.text ?: "")
            )
            is MessageOptionsEvent.OnDeleteMessageClick -> {
                // Emits before the delete request so the options dropdown closes at once, because
                // the default list state names no dropdown message.
                emitState()

                val error = itemModule.deleteComment(event.message.id)
                // deleteComment reports failure as an error string; null or empty counts as
                // success.
                if (error.isNullOrEmpty()) {
                    track(
                        HomeFeedAnalytics.ItemDeletedComment(
                            objectId = itemModule.itemId,
                            objectType = itemModule.destinationType
                        )
                    )

                    if (event.message.id != itemModule.threadParent?.id) {
                        emitState()
                    } else {
                        // the deleted message is the thread parent itself
                        emitState(roomActions = RoomActions(goBack = true))
                    }
                } else {
                    FableLog.e("Failed to delete comment: $error")
                    dispatch(FableAction.UI.ShowSnackbar(messageRes = R.string.error_deleting_comment))
                }
            }
            is MessageOptionsEvent.OnReportUserOrContentClick -> {
                // The report action is built by the item module from the message id, the current
                // user and the message author; the emitState after it closes the dropdown.
                dispatch(
                    itemModule.getReportUserOrContentAction(
                        ReportUser(
                            messageId = event.message.id,
                            currentUserId = appStateRepository.currentUser.id,
                            reportedUserId = event.message.user.id
                        )
                    )
                )

                emitState()
            }
            is MessageOptionsEvent.OnPreviewInReaderClick -> {
                throw NotImplementedError()
            }
            is MessageOptionsEvent.OnBlockUser -> {
                // Blocking takes two steps: a warning dialog is shown, and the block request runs
                // only when its positive button is pressed. The network call moves to
                // Dispatchers.IO through withContext, and the code after it continues in the scope
                // given by ExecuteWithMainScope.
                val alertDialogSpecs = AlertDialogSpecs.Warning(
                    title = event.formattedBlockString,
                    messageRes = R.string.block_user_message,
                    positiveButton = AlertDialogButtonSpecs.StandardButton(
                        textRes = R.string.block_user_title,
                        textArgs = listOf(event.message.user.display_name ?: ""),
                        action = { alertDialogFragment, _ ->
                            alertDialogFragment?.dismiss()
                            dispatch(
                                FableAction.UI.ExecuteWithMainScope { _ ->
                                    val response = withContext(Dispatchers.IO) {
                                        userRepository.blockUser(userId = event.message.user.id)
                                    }
                                    if (response is NetworkResponse.Success) {
                                        // On success the screen navigates back, then shows a toast
                                        // with the blocked user's display name, or an empty string
                                        // when it is null.
                                        dispatch(FableNavigation.GoBack)
                                        dispatch(
                                            FableAction.UI.ShowToast(
                                                messageRes = R.string.block_user_success,
                                                formatArgs = listOf(event.message.user.display_name ?: "")
                                            )
                                        )
                                    } else {
                                        dispatch(
                                            FableAction.UI.ShowAlertMessageDialog(
                                                TextResource.fromStringId(R.string.network_error_alert).toString()
                                            )
                                        )
                                        // On failure an alert is shown and state is emitted again,
                                        // which clears any open dropdown.
                                        emitState()
                                    }
                                }
                            )
                        }
                    ),
                    negativeButton = AlertDialogButtonSpecs.OutlinedCancelButton()
                )
                dispatch(FableAction.UI.ShowFableAlertDialog(alertDialogSpecs))
            }
        }
    }

    suspend fun handleReactionEvent(event: ReactionEvent) {
        when (event) {
            is ReactionEvent.OnAddReactionClick -> {
                // The popup exists only in this emitted list state; the next emitState with
                // defaults hides it.
                emitState(messageListState = getMessageListState(messageIdWithReactionsPopupVisible = event.messageId))
            }
            is ReactionEvent.OnReactionClick -> {
                // onReactionFromPopupClick returns an updated comment or null. Only a non-null
                // result is written into the item module, but emitState runs either way and closes
                // the popup.
                reactionModule.onReactionFromPopupClick(
                    message = itemModule.findComment(event.messageId)!!,
                    reactionContent = event.reactionString
                )?.let {
                    itemModule.updateCommentInList(it)
                }
                emitState()
            }
            is ReactionEvent.OnMessageReactionClick -> {
                // Emits once before the reaction call and again only when an updated comment comes
                // back, so the UI refreshes even if nothing changed.
                emitState()
                reactionModule.onMessageReactionClick(
                    message = itemModule.findComment(event.messageId)!!,
                    reaction = event.reaction
                )?.let {
                    itemModule.updateCommentInList(comment = it)
                    emitState()
                }
            }
            is ReactionEvent.OnMessageReactionLongClick -> {
                dispatch(
                    FableNavigation.GoToListReactionAuthors(
                        messageId = event.messageId,
                        reaction = event.reaction
                    )
                )
            }
        }
    }

    private suspend fun onStart(itemId: String, threadParentId: String, type: String) {
        itemType = type
        // An unknown item type ends onStart here with nothing loaded, no collector started and
        // itemModule still unset.
        itemModule = getItemModule(type) ?: return
        // The module is set and initialized before init starts the collector, because that
        // collector's first emission reads itemModule.
        itemModule.init(itemId)

        init()
        // messageEventModule gets a callback that emits state again whenever its own handling
        // changes data.
        messageEventModule.init(itemId, itemType) { emitState() }

        // initialize thread parent message and load comments
        if (!itemModule.loadThreadParent(threadParentId) || !itemModule.loadComments()) {
            // Failing either the thread parent or the first comment page stops the load with a
            // snackbar; the || short-circuit skips loadComments when the parent fails.
            FableLog.e("Failed to load comments")
            dispatch(FableAction.UI.ShowSnackbar(messageRes = R.string.error_loading_comments))
            return
        }

        // The first full emission turns off the loading flag and scrolls to commentsMap.size; for
        // example, 10 comments give position 10.
        emitState(
            getMessageListState(
                scrollToPosition = itemModule.commentsMap.size,
                isLoadingMessages = false
            )
        )

        // The remaining pages load only after the first page is on screen.
        loadAllComments()
    }

    private suspend fun loadAllComments() {
        var morePages = true
        while (morePages) {
            // The loop stops when there is no next cursor before a request, or when loadComments
            // returns false. Each page is emitted as it arrives.
            if (itemModule.nextCommentCursor == null) {
                return
            }
            morePages = itemModule.loadComments()
            emitState()
        }
    }

    // Each call builds a fresh state. Parameters left out fall back to a list state with no popup,
    // dropdown or scroll, the entry field module's current state, and no room action. So any
    // one-shot action or popup is cleared by the next call that does not repeat it.
    private suspend fun emitState(
        messageListState: MessageListState = getMessageListState(),
        chatMessageEntryFieldState: ChatMessageEntryFieldState = chatMessageEntryFieldModule.state.value,
        roomActions: RoomActions? = null
    ) {
        // StateFlow drops a value equal to the current one, so only distinct states reach
        // collectors.
        _state.emit(
            HomeFeedItemThreadState(
                chatMessageEntryFieldState = chatMessageEntryFieldState,
                messageListState = messageListState,
                actions = roomActions
            )
        )
    }

    // Messages are sorted by created_at on every call, so comments show in time order whatever the
    // map's order. The club fields are fixed to empty, UNKNOWN, false or -1 values here.
    private fun getMessageListState(
        isLoadingMessages: Boolean = false,
        scrollToPosition: Int = -1,
        messageIdWithReactionsPopupVisible: String = "",
        messageIdWithOptionsDropdownVisible: String = "",
        playYouTubeVideo: PlayYouTubeVideo? = null,
        optionsState: MessageOptionsState = MessageOptionsState()
    ): MessageListState {
        return MessageListState(
            threadParent = itemModule.threadParent,
            messages = itemModule.commentsMap.values.sortedBy { it.created_at },
            clubBookCover = "",
            clubBookTitle = "",
            clubBookAuthor = "",
            clubModType = ModeratorType.UNKNOWN,
            adminId = "",
            moderatorIds = emptyList(),
            isLoadingMessages = isLoadingMessages,
            scrollToPosition = scrollToPosition,
            shouldShowThreadSummary = false,
            shouldShowEmptyState = false,
            messageIdWithReactionsPopupVisible = messageIdWithReactionsPopupVisible,
            messageIdWithOptionsDropdownVisible = messageIdWithOptionsDropdownVisible,
            newPostsStartPosition = -1,
            playYouTubeVideo = playYouTubeVideo,
            optionsState = optionsState
        )
    }
}
