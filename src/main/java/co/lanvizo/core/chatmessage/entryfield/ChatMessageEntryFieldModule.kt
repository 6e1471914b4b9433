/*
 * Keeps the working state of a chat entry field and turns ChatMessageEntryEvent values into a
 * StateFlow of ChatMessageEntryFieldState, for either a home-feed item or a group chat. Callers
 * send events through handleHomefeedEvent or handleGroupChatMessageEntryEvent. Both update private
 * fields (text, chosen image, post button visibility, mention flag, origin) and then call
 * emitState, which builds a whole new state from those fields plus one-shot flags. A post goes
 * through the item module or GroupChatRepository. A failure dispatches a snackbar, and a success
 * clears the image and tracks analytics. On the home feed, mention queries fetch suggestions on
 * the IO dispatcher and emit them.
 */
package co.lanvizo.core.chatmessage.entryfield

import co.lanvizo.analytics.FableAnalytics
import co.lanvizo.analytics.HomeFeedAnalytics
import co.lanvizo.core.GroupChatRepository
import co.lanvizo.core.HomeFeedItemModuleInterface
import co.lanvizo.core.MentionRepository
import co.lanvizo.core.di.FableGraph
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.core.network.getException
import co.lanvizo.core.network.getFableErrorMessage
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.ChatPostRequestV2
import co.lanvizo.data.UserMention
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableNavigation
import co.lanvizo.ui.R
import co.lanvizo.utils.FableLog
import co.lanvizo.utils.isNotNullOrEmpty
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

private const val TEXT = "text"
private const val IMAGE = "image"

/**
 * Each dependency defaults to FableGraph, so a caller can pass its own repositories, dispatch and
 * track functions instead.
 */
class ChatMessageEntryFieldModule(
    private val chatMentionRepository: MentionRepository = FableGraph.repository.mentionRepository,
    private val groupChatRepository: GroupChatRepository = FableGraph.repository.groupChatRepository,
    private val dispatch: (Any) -> Unit = FableGraph.app.dispatch,
    private val track: (FableAnalytics) -> Unit = FableGraph.app.track,
) {

    /**
     * Every emission replaces the whole state, so a one-shot flag such as shouldClearMessageText
     * lasts only until the next emit.
     */
    private val mutableState = MutableStateFlow(ChatMessageEntryFieldState())
    val state: StateFlow<ChatMessageEntryFieldState> = mutableState

    private var mentionJob: Job? = null

    // internal vars
    private var messageText: String = ""
    private var selectedImagePath = ""
    private var isPostButtonVisible: Boolean = false
    /**
     * This stays true from the first home-feed mention query until a mention is selected, so
     * HomeMentionStarted is tracked once per mention and not once per keystroke.
     */
    private var mentioning = false
    /**
     * The origin is reported in HomeFeedAnalytics.ItemPostedComment after a successful home-feed
     * post.
     */
    private var origin: AnalyticsOrigin = AnalyticsOrigin.HomeFeed

    /**
     * Builds a snapshot from the fields without emitting it, and every other flag keeps its
     * default.
     */
    fun getChatMessageEntryFieldState() = ChatMessageEntryFieldState(
        isPostButtonVisible = isPostButtonVisible,
        imagePath = selectedImagePath
    )

    suspend fun handleHomefeedEvent(
        event: ChatMessageEntryEvent,
        itemModule: HomeFeedItemModuleInterface
    ) {
        when (event) {
            is ChatMessageEntryEvent.OnPostButtonClick ->
                onHomefeedSendButtonClick(event.message, itemModule)
            is ChatMessageEntryEvent.OnMessageTextChange ->
                onMessageTextChange(event.message)
            ChatMessageEntryEvent.OnAddAPhotoClick ->
                onAddAPhotoClick()
            is ChatMessageEntryEvent.OnImageSelected ->
                onImageSelected(event.imagePath)
            is ChatMessageEntryEvent.OnMentionQueryChanged -> {
                if (!mentioning) {
                    mentioning = true
                    track(FableAnalytics.Chat.HomeMentionStarted)
                }
                // The item module supplies the mention type and item id, so suggestions are scoped
                // to that item.
                onMentionQueryChanged(itemModule.mentionType, itemModule.itemId, event.query)
            }
            is ChatMessageEntryEvent.OnMentionSelected -> {
                track(FableAnalytics.Chat.HomeMentionSelected)
                mentioning = false
                // Routing the text through onMessageTextChange updates the button visibility. Its
                // emit also empties possibleUserMentions, which closes the suggestion list.
                onMessageTextChange(event.message)
            }
            is ChatMessageEntryEvent.SetOrigin -> {
                origin = event.origin
            }
            else -> {}
        }
    }

    /**
     * onSuccess runs only after a successful post. Mention events do nothing here.
     */
    suspend fun handleGroupChatMessageEntryEvent(
        event: ChatMessageEntryEvent,
        groupChatId: String,
        onSuccess: () -> Unit
    ) {
        when (event) {
            is ChatMessageEntryEvent.OnPostButtonClick -> {
                emitState(isSendingMessage = true)

                val chatPostRequest = ChatPostRequestV2(message = event.message)
                // A non-empty selectedImagePath picks the image endpoint, which also sends the
                // text. Otherwise the plain-text request is posted.
                val response =
                    if (selectedImagePath.isNotEmpty()) groupChatRepository.postImageGroupChatMessage(
                        groupChatId = groupChatId, message = event.message,
                        imagePath = selectedImagePath
                    )
                    else groupChatRepository.postGroupChatMessage(groupChatId, chatPostRequest)

                // The snackbar appears only when an error message can be pulled out of the
                // response. In every failure case, emitState() with defaults ends the sending
                // state and keeps the text and image so the user can retry.
                if (response !is NetworkResponse.Success) {
                    val errorMessage = getFableErrorMessage(response)
                    if (errorMessage.isNotNullOrEmpty()) {
                        FableLog.e("Failed to post comment: $errorMessage")
                        dispatch(
                            FableAction.UI.ShowSnackbar(
                                messageRes = R.string.error_posting_comment
                            )
                        )
                    }
                    emitState()
                    return
                }

                emitState(
                    shouldClearMessageText = true,
                    isSuccessfulPost = true
                )

                // postType must be worked out before selectedImagePath is cleared below. Otherwise
                // every post would be reported as "text".
                track(
                    FableAnalytics.GroupChat.MessageSent(
                        groupChatId = groupChatId,
                        postType = if (selectedImagePath.isNotEmpty()) "image" else "text"
                    )
                )

                selectedImagePath = ""
                onSuccess()
            }
            is ChatMessageEntryEvent.OnMessageTextChange ->
                onMessageTextChange(event.message)
            ChatMessageEntryEvent.OnAddAPhotoClick ->
                onAddAPhotoClick()
            is ChatMessageEntryEvent.OnImageSelected -> {
                onImageSelected(event.imagePath)
            }
            is ChatMessageEntryEvent.OnMentionQueryChanged -> {
                // noop
            }
            is ChatMessageEntryEvent.OnMentionSelected -> {
                // noop
            }
            is ChatMessageEntryEvent.SetOrigin -> {
                origin = event.origin
            }
            else -> {}
        }
    }

    private suspend fun onHomefeedSendButtonClick(text: String, itemModule: HomeFeedItemModuleInterface) {
        emitState(isSendingMessage = true)
        // A null or empty result from postComment means success, and any other string is the error
        // text.
        val errorMessage = itemModule.postComment(
            message = text,
            imagePath = selectedImagePath
        )
        // On success, both flags become true and the field is cleared. On failure, both are false,
        // so the sending indicator stops and the text stays.
        emitState(
            shouldClearMessageText = errorMessage.isNullOrEmpty(),
            isSuccessfulPost = errorMessage.isNullOrEmpty()
        )

        if (errorMessage.isNotNullOrEmpty()) {
            FableLog.e("Failed to post comment: $errorMessage")
            dispatch(FableAction.UI.ShowSnackbar(messageRes = R.string.error_posting_comment))
        } else {
            selectedImagePath = ""
            track(HomeFeedAnalytics.ItemPostedComment(itemModule.itemId, itemModule.destinationType, origin))
            // A check for the app review dialog is dispatched after each successful comment.
            dispatch(FableNavigation.CheckAndShowAppReviewDialog(AnalyticsOrigin.Chat))
        }
    }

    private suspend fun onMessageTextChange(messageText: String) {
        // Visibility follows the text alone here. For example, erasing all the text hides the
        // button even while an image is selected.
        isPostButtonVisible = messageText.isNotEmpty()
        this.messageText = messageText
        emitState()
    }

    private suspend fun onAddAPhotoClick() {
        // This works as a toggle: with an image chosen, a click removes it and visibility falls
        // back to the text. Otherwise shouldShowSelectImage asks the UI to open the picker.
        if (selectedImagePath.isNotEmpty()) {
            selectedImagePath = ""
            isPostButtonVisible = messageText.isNotEmpty()
            emitState()
        } else {
            emitState(shouldShowSelectImage = true)
        }
    }

    private suspend fun onImageSelected(imagePath: String) {
        // A path equal to the literal string "null" leaves the selection unchanged. The state is
        // still emitted, which clears the one-shot shouldShowSelectImage flag.
        if (imagePath != "null") {
            selectedImagePath = imagePath
            isPostButtonVisible = true
        }

        emitState()
    }

    // blank queries don't trigger a mention lookup
    private suspend fun onMentionQueryChanged(itemType: String, itemId: String, query: String) =
        coroutineScope {
            // For a blank query no lookup runs, and no state is emitted.
            if (query.isNotBlank()) {
                mentionJob = fetchMentionsForQuery(itemType, itemId, query)
            }
        }

    /**
     * The lookup runs in a child coroutine, and coroutineScope waits for it to finish. The call
     * therefore returns only after the suggestions are emitted or the failure is logged.
     */
    internal suspend fun fetchMentionsForQuery(
        itemType: String,
        itemId: String,
        query: String
    ) =
        coroutineScope {
            launch {
                // Exceptions from the repository become NetworkResponse.UnknownError, so a thrown
                // error takes the logging branch instead of escaping the coroutine.
                val response = withContext(Dispatchers.IO) {
                    try {
                        chatMentionRepository.getMentionSuggestions(
                            itemType = itemType,
                            itemId = itemId,
                            query = query
                        )
                    } catch (e: Exception) {
                        NetworkResponse.UnknownError(e)
                    }
                }

                if (response is NetworkResponse.Success) {
                    // Each result becomes a UserMention, with the display name used as its default
                    // name.
                    val mentionSuggestions = response.body.results.map {
                        UserMention(
                            userId = it.id,
                            isModerator = it.is_moderator,
                            isEditor = it.is_editor,
                            pic = it.pic,
                            defaultName = it.display_name
                        )
                    }

                    emitState(possibleMentions = mentionSuggestions)
                } else {
                    // A failure is only logged, and no state is emitted.
                    val exception = response.getException()
                    FableLog.e(
                        "HFMentionFailure: failed to fetch mentions $itemType $itemId: $query",
                        exception,
                        mapOf("itemType" to itemType, "itemId" to itemId, "query" to query)
                    )
                }
                // mentionJob is reset after both success and failure.
                mentionJob = null
            }
        }

    /**
     * Each call rebuilds the state from the current fields. Any argument left out resets to false
     * or an empty list, so any emit without possibleMentions hides earlier suggestions.
     */
    suspend fun emitState(
        shouldClearMessageText: Boolean = false,
        shouldShowSelectImage: Boolean = false,
        isSendingMessage: Boolean = false,
        isSuccessfulPost: Boolean = false,
        possibleMentions: List<UserMention> = emptyList()
    ) {
        mutableState.emit(
            ChatMessageEntryFieldState(
                isPostButtonVisible = isPostButtonVisible,
                isSendingMessage = isSendingMessage,
                shouldClearMessageText = shouldClearMessageText,
                imagePath = selectedImagePath,
                possibleUserMentions = possibleMentions,
                shouldShowSelectImage = shouldShowSelectImage,
                isSuccessfulPost = isSuccessfulPost
            )
        )
    }
}
