/*
 * Drives the comment thread screen for one home feed item. It turns screen, message, reaction and
 * entry field events into calls on a per-type item module, then publishes a fresh
 * HomeFeedItemDetailState through a StateFlow. onStart must run first: it sets the lateinit item
 * module and type that nearly every other path reads, starts collecting the entry field state and
 * loads the first page of comments. Most handlers change the module's comments and then call
 * emitState, which rebuilds the whole state from the module and the isLoadingMessages flag.
 * Navigation, snackbars, dialogs and analytics go out through the injected dispatch and track
 * lambdas, not through the state.
 */
package co.lanvizo.feeds.home.item.detail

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
import co.lanvizo.data.AnalyticsOrigin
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
 * Collaborators are constructor parameters with defaults taken from Common and FableGraph, so
 * tests can pass their own lambdas and modules. getItemModule defaults to asking homeFeedModule
 * for the module that matches an item type string.
 */
public class HomeFeedItemDetailViewModel(private val homeFeedModule: HomeFeedModule = HomeFeedModule(),
                                         private val dispatch: (Any) -> Unit = { Common.dispatch(it) },
                                         private val messageEventModule: MessageEventModule = MessageEventModule(),
                                         private val userRepository: UserRepository = FableGraph.repository.userRepository,
                                         private val track: (FableAnalytics) -> Unit = { Common.track(it) },
                                         private val getItemModule: (String) -> HomeFeedItemModuleInterface = { homeFeedModule.getItemModule(it) }) : ViewModel() {

    // Read only when a report is built, to supply the current user's id.
    private val appStateRepository: AppStateRepository = FableGraph.data.appStateRepository
    // Owns the comment entry field. Its state is collected in init, and ChatMessageEntryEvent
    // values are forwarded to it together with the current item module.
    private val chatMessageEntryFieldModule = ChatMessageEntryFieldModule()
    // Computes the updated comment for a reaction tap. A null result leaves the comment list
    // untouched.
    private val reactionModule = ReactionModule()
    // Becomes true only after onStart's first successful comment load, so later starts keep the
    // list position instead of jumping to the newest comment.
    private var isInitialized = false
    // Kept so that a repeated init cancels the previous collector instead of adding a second one.
    private var entryFieldCollectJob: Job? = null

    // itemType and itemModule are set in onStart, and reading either before that throws
    // UninitializedPropertyAccessException. emitState reads itemModule, so no event other than
    // OnStart may arrive first.
    private lateinit var itemType: String
    // Published as itemToRefreshId on back click, and may stay null.
    private var homeFeedItemId: String? = null
    private lateinit var itemModule: HomeFeedItemModuleInterface

    // Value before any load: zero comments, a default entry field state and the feed module's
    // starting list state.
    private val _state: MutableStateFlow<HomeFeedItemDetailState> =
        MutableStateFlow(HomeFeedItemDetailState(totalComments = 0,
            chatMessageEntryFieldState = ChatMessageEntryFieldState(),
            messageListState = homeFeedModule.getInitialMessageListState()))
    // Exposed read-only. Because a StateFlow drops a value equal to its current one, an emission
    // equal to the last one reaches no collector.
    public val state: StateFlow<HomeFeedItemDetailState> get() = _state

    public suspend fun init() {
        // Runs in viewModelScope and returns at once; it re-emits on every entry field change
        // until the view model is cleared or init runs again.
        entryFieldCollectJob?.cancel()
        entryFieldCollectJob = viewModelScope.launch {
            chatMessageEntryFieldModule.state.collect { chatMessageEntryFieldState ->
                val scrollToPosition =
                    if (chatMessageEntryFieldState.isSuccessfulPost) itemModule.commentsMap.size - 1
                    else -1
                // The request to open the image picker goes out as an action, and the next
                // emission that doesn't pass one clears it.
                val actions = if (chatMessageEntryFieldState.shouldShowSelectImage) RoomActions(selectImage = true)
                else null
                emitState(chatMessageEntryFieldState = chatMessageEntryFieldState,
                    messageListState = getMessageListState(scrollToPosition = scrollToPosition),
                    actions = actions)
            }
        }
    }

    public suspend fun handleEvent(event: HomeFeedItemDetailEvent) {
        // Clearing the comment field or closing the keyboard only re-emits, which resets the list
        // state to its defaults and so closes any open popup or dropdown. A back click publishes
        // homeFeedItemId as itemToRefreshId.
        when (event) {
            is HomeFeedItemDetailEvent.OnStart -> onStart(homeFeedItemId = event.homeFeedItemId,
                itemId = event.itemId,
                type = event.type,
                origin = event.origin)
            is HomeFeedItemDetailEvent.OnCommentTextFieldClearOrKeyboardClose -> emitState()
            is HomeFeedItemDetailEvent.OnBackClick -> emitState(itemToRefreshId = homeFeedItemId)
        }
    }

    public suspend fun handleEvent(event: ChatMessageEntryEvent) {
        // Reads itemModule, so this works only after onStart. onStart itself ends by sending
        // SetOrigin through here.
        chatMessageEntryFieldModule.handleHomefeedEvent(event, itemModule)
    }

    public suspend fun handleRoomEvent(event: RoomEvent) {
        // Author clicks open the public profile and long clicks open the options dropdown. Any
        // RoomEvent not matched here is ignored.
        when (event) {
            is MessageOptionsEvent -> handleMessageOptionsEvent(event)
            is CommonRoomEvent -> handleCommonRoomEvent(event)
            is MessageEvent.OnMessageAuthorClick -> dispatch(FableNavigation.GoToPublicProfile(
                event.message.user.id))
            is MessageEvent.OnMessageLongClick -> {
                // Delete and report are never offered together: a comment the user can delete
                // offers delete, and any other comment offers report.
                val optionsState = MessageOptionsState(shouldShowDeleteComment = event.message.canDelete,
                    shouldShowReportUserOrContent = !event.message.canDelete)
                emitState(messageListState = getMessageListState(messageIdWithOptionsDropdownVisible = event.message.id,
                    messageOptionsState = optionsState))
            }
            is MessageEvent.OnAttachmentClick -> {
                // Only the first attachment is examined, and only a photo opens the image detail
                // screen; other kinds do nothing.
                val attachment = event.message.attachments[0]
                if (attachment is Attachment.Photo) dispatch(FableNavigation.GoToImageDetailFragmentMain(
                    attachment.url))
            }
            else -> Unit
        }
    }

    // Each branch that re-emits without a messageListState argument also closes the reactions
    // popup, because the default list state has no popup message id.
    public suspend fun handleReactionEvent(event: ReactionEvent) {
        when (event) {
            is ReactionEvent.OnAddReactionClick -> emitState(messageListState = getMessageListState(
                messageIdWithReactionsPopupVisible = event.messageId))
            is ReactionEvent.OnReactionClick -> {
                // The !! requires the tapped message to still be among the item module's comments;
                // otherwise a NullPointerException is thrown.
                val commentItem = itemModule.findComment(event.messageId)!!
                val updatedComment = reactionModule.onReactionFromPopupClick(
                    message = commentItem,
                    reactionContent = event.reactionString,
                    objectId = itemModule.itemId,
                    objectType = itemType)
                if (updatedComment != null) {
                    itemModule.updateCommentInList(updatedComment)
                }
                // Runs even when no updated comment came back, so the popup closes either way.
                emitState()
            }
            is ReactionEvent.OnMessageReactionClick -> {
                // Emitting before the reaction call clears any open popup at once. A second
                // emission follows only when the reaction produced an updated comment.
                emitState()
                val item = itemModule.findComment(event.messageId)!!
                val updatedItemComment = reactionModule.onMessageReactionClick(
                    message = item,
                    reaction = event.reaction,
                    objectId = itemModule.itemId,
                    objectType = itemType)
                if (updatedItemComment != null) {
                    itemModule.updateCommentInList(updatedItemComment)
                    emitState()
                }
            }
            is ReactionEvent.OnMessageReactionLongClick -> dispatch(FableNavigation.GoToListReactionAuthors(event.messageId,
                event.reaction))
        }
    }

    // Dismiss, report and delete all re-emit with the default list state, which drops the options
    // dropdown.
    private suspend fun handleMessageOptionsEvent(event: MessageOptionsEvent) {
        when (event) {
            is MessageOptionsEvent.OnDismissDialog -> emitState()
            is MessageOptionsEvent.OnCopyCommentTextClick -> emitState(actions = RoomActions(copyTextToClipboard = event.message.text.orEmpty()))
            is MessageOptionsEvent.OnDeleteMessageClick -> {
                // Closes the dropdown before the delete call, so it is gone whether or not the
                // delete succeeds.
                emitState()
                // deleteComment signals failure by returning a message. Null and the empty string
                // both count as success, which is tracked and then re-emitted with the module's
                // updated count.
                when (val errorMessage: String? = itemModule.deleteComment(event.message.id)) {
                    null, "" -> {
                        track(HomeFeedAnalytics.ItemDeletedComment(
                            objectId = itemModule.itemId,
                            objectType = itemModule.destinationType))

                        emitState()
                    }
                    else -> {
                        // On failure the state is not re-emitted; the error is logged and a
                        // snackbar is shown instead.
                        FableLog.e("Failed to delete comment: $errorMessage")
                        dispatch(FableAction.UI.ShowSnackbar(
                            messageRes = R.string.error_deleting_comment))
                    }
                }
            }
            is MessageOptionsEvent.OnReportUserOrContentClick -> {
                // The item module builds the report action from the message id, the current user's
                // id and the author's id. emitState then closes the dropdown.
                dispatch(itemModule.getReportUserOrContentAction(ReportUser(messageId = event.message.id,
                    currentUserId = appStateRepository.getCurrentUser().id,
                    reportedUserId = event.message.user.id)))
                emitState()
            }
            is MessageOptionsEvent.OnPreviewInReaderClick -> {
                throw NotImplementedError()
            }
            is MessageOptionsEvent.OnBlockUser -> dispatch(FableAction.UI.ShowFableAlertDialog(
                AlertDialogSpecs.Warning(title = event.formattedBlockString,
                    messageRes = R.string.block_user_message,
                    negativeButton = AlertDialogButtonSpecs.OutlinedCancelButton(),
                    positiveButton = AlertDialogButtonSpecs.StandardButton(textRes = R.string.block_user_title,
                        textArgs = listOf(event.message.user.display_name.orEmpty()),
                        action = { fragment, _ ->
                            fragment?.dismiss()
                            dispatch(FableAction.UI.ExecuteWithMainScope(block = {
                                when (withContext(Dispatchers.IO) {
                                    // Runs on the IO dispatcher inside the block handed to
                                    // ExecuteWithMainScope, after the dialog fragment has been
                                    // dismissed.
                                    userRepository.blockUser(event.message.user.id)
                                }) {
                                    is NetworkResponse.Success -> {
                                        // On success the screen is left and a toast names the
                                        // blocked user, with an empty name when display_name is
                                        // null.
                                        dispatch(FableNavigation.GoBack)
                                        dispatch(FableAction.UI.ShowToast(messageRes = R.string.block_user_success,
                                            formatArgs = listOf(event.message.user.display_name.orEmpty())))
                                    }
                                    else -> {
                                        // Any non-success response shows a network error alert and
                                        // re-emits the current state.
                                        dispatch(FableAction.UI.ShowAlertMessageDialog(TextResource.fromStringId(
                                            R.string.network_error_alert).toString()))
                                        emitState()
                                    }
                                }
                            }))
                        }))))
        }
    }

    // Only scroll-to-top is handled here, and only while the item module holds a next comment
    // cursor. Every other case goes to messageEventModule.
    private suspend fun handleCommonRoomEvent(event: CommonRoomEvent) {
        when (event) {
            is CommonRoomEvent.OnScrollToTop -> {
                val moreCommentsToLoad = itemModule.nextCommentCursor != null
                if (moreCommentsToLoad) {
                    // The count is taken before loading so the scroll target can be derived from
                    // how many comments the load added.
                    val prevCommentsSize: Int = itemModule.commentsMap.size
                    // The flag is raised and emitted before the suspending load so the list shows
                    // loading. Meanwhile hasNoMessages stays false.
                    isLoadingMessages = true
                    emitState()
                    val loadingSucceeded = itemModule.loadComments()
                    isLoadingMessages = false
                    when (loadingSucceeded) {
                        true -> {
                            // The scroll target is the number of comments added minus one: with 20
                            // comments before and 50 after, the list scrolls to index 29.
                            emitState(messageListState = getMessageListState(scrollToPosition = itemModule.commentsMap.size - prevCommentsSize - 1))
                        }
                        false -> {
                            FableLog.e("Failed to load comments")
                            // errorLoadingMessages forces hasNoMessages to false, so a failed load
                            // is not shown as an empty thread.
                            emitState(errorLoadingMessages = true)
                            dispatch(FableAction.UI.ShowSnackbar(messageRes = R.string.error_loading_comments))
                        }
                    }
                } else messageEventModule.handleCommonRoomEvent(event)
            }
            // just delegate common event up the chain
            else -> messageEventModule.handleCommonRoomEvent(event)
        }
    }

    // Sets up the screen for one item and loads its first page of comments. Each run resolves the
    // item module again, reinitializes it and restarts the entry field collector.
    public suspend fun onStart(homeFeedItemId: String?,
                               itemId: String,
                               type: String,
                               origin: AnalyticsOrigin) {
        this.homeFeedItemId = homeFeedItemId
        itemType = type
        // The module is chosen by the type string, so itemType and itemModule are always assigned
        // together.
        itemModule = getItemModule(type)
        // skip loading when no module was resolved for the type
        if (this::itemModule.isInitialized) {
            // The module gets the item id before any comments are loaded from it.
            itemModule.init(itemId = itemId)
            // Must follow the module assignment, because the collector reads
            // itemModule.commentsMap on every entry field emission.
            init()
            // messageEventModule receives a callback that re-emits the state each time it invokes
            // it.
            messageEventModule.init(itemId = itemId, itemType = type) {
                emitState()
            }

            val loadingSucceeded = itemModule.loadComments()
            // Cleared after the first load whatever the outcome. Until then the field's initial
            // true keeps the list loading and hasNoMessages false.
            isLoadingMessages = false
            when (loadingSucceeded) {
                true -> {
                    // The first successful start scrolls to the last, newest comment, so 8
                    // comments give position 7. Later starts pass -1 and keep the current
                    // position.
                    emitState(messageListState = getMessageListState(
                        scrollToPosition = if (isInitialized) -1 else itemModule.commentsMap.size - 1))
                    isInitialized = true
                }
                false -> {
                    FableLog.e("Failed to load comments")
                    emitState(errorLoadingMessages = true)
                    dispatch(FableAction.UI.ShowSnackbar(messageRes = R.string.error_loading_comments))
                }
            }
        }

        // Runs even when loading fails, passing the analytics origin to the entry field module.
        handleEvent(ChatMessageEntryEvent.SetOrigin(origin))
    }

    // Builds the whole state from scratch on each call. actions and itemToRefreshId default to
    // null, so those values last for one emission, and the default list state carries no popup,
    // dropdown or scroll target. hasNoMessages is true only when the screen is neither loading nor
    // errored, the module reports zero total comments and its comments map is empty.
    private suspend fun emitState(errorLoadingMessages: Boolean = false,
                                  itemToRefreshId: String? = null,
                                  chatMessageEntryFieldState: ChatMessageEntryFieldState = chatMessageEntryFieldModule.state.value,
                                  messageListState: MessageListState = getMessageListState(),
                                  actions: RoomActions? = null) = _state.emit(HomeFeedItemDetailState(
        totalComments = itemModule.totalComments,
        chatMessageEntryFieldState = chatMessageEntryFieldState,
        messageListState = messageListState,
        hasNoMessages = if (!errorLoadingMessages && !isLoadingMessages) itemModule.totalComments == 0 && itemModule.commentsMap.size == 0
        else false,
        actions = actions,
        itemToRefreshId = itemToRefreshId))

    // Starts true so emissions before the first load report loading. onStart and scroll-to-top
    // clear it after their loads.
    private var isLoadingMessages: Boolean = true
    // Rebuilds the list from itemModule.commentsMap sorted ascending by created_at on every call,
    // so scroll positions index that sorted list. Only the parameters here vary; every other
    // argument is fixed.
    private fun getMessageListState(
        scrollToPosition: Int = -1,
        messageIdWithReactionsPopupVisible: String = "",
        messageIdWithOptionsDropdownVisible: String = "",
        playYouTubeVideo: PlayYouTubeVideo? = null,
        messageOptionsState: MessageOptionsState = MessageOptionsState()
    ): MessageListState = MessageListState(null,
        false,
        itemModule.commentsMap.values.sortedBy { it.created_at },
        "",
        "",
        "",
        ModeratorType.UNKNOWN,
        "",
        emptyList(),
        isLoadingMessages,
        scrollToPosition,
        true,
        false,
        messageIdWithReactionsPopupVisible,
        messageIdWithOptionsDropdownVisible,
        -1,
        playYouTubeVideo,
        messageOptionsState)
}
