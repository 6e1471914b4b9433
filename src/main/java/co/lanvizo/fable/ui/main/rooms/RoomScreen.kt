/*
 * Renders a chat room from a single RoomUIState and sends every user action back out through four
 * callbacks as events. While the first messages load, a full-screen spinner replaces everything.
 * Otherwise the room body is drawn with the header laid over its top. An image picker launcher is
 * handed to RoomUIUtils.HandleActions, and the picked result comes back as an OnImageSelected
 * entry event. Body stacks the message list, the premium overlay, the entry field and the
 * see-new-posts button in one bottom-aligned Box, and the preview functions supply sample state
 * for both.
 */
package co.lanvizo.fable.ui.main.rooms

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.Lifecycle

import co.lanvizo.core.chatmessage.CommonRoomEvent
import co.lanvizo.core.chatmessage.MessageList
import co.lanvizo.core.chatmessage.MessageListState
import co.lanvizo.core.chatmessage.NoMessagesView
import co.lanvizo.core.chatmessage.ReactionEvent
import co.lanvizo.core.chatmessage.RoomEvent
import co.lanvizo.core.chatmessage.RoomUIUtils
import co.lanvizo.core.chatmessage.entryfield.ChatMessageEntryEvent
import co.lanvizo.core.chatmessage.entryfield.ChatMessageEntryField
import co.lanvizo.core.chatmessage.entryfield.ChatMessageEntryFieldState
import co.lanvizo.data.BookReview
import co.lanvizo.data.ChatMessage
import co.lanvizo.data.ModeratorType
import co.lanvizo.data.User
import co.lanvizo.room.ChatOverlay
import co.lanvizo.room.PremiumOverlayState
import co.lanvizo.room.RoomHeader
import co.lanvizo.room.RoomHeaderState
import co.lanvizo.room.RoomUIState
import co.lanvizo.room.SeeNewButton
import co.lanvizo.textresource.TextResource
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.views.LoadingView
import co.lanvizo.uiutils.reviews.BookReviewCardEvent

/**
 * Entry point of the screen. The nullable lifecycle is not used here; it is only passed down
 * through Body to MessageList.
 */
@Composable
fun RoomScreen(
    lifecycle: Lifecycle?,
    roomUIState: RoomUIState,
    onEvent: (RoomEvent) -> Unit,
    onReactionEvent: (ReactionEvent) -> Unit,
    onChatMessageEntryEvent: (ChatMessageEntryEvent) -> Unit,
    onBookReviewCardEvent: (BookReview, BookReviewCardEvent) -> Unit
) {
    // Activity result launcher for selecting an image
    val imagePickerLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.GetContent()
    ) { result ->
        onChatMessageEntryEvent(
            ChatMessageEntryEvent.OnImageSelected(result.toString())
        )
    }

    // This runs on every recomposition before the loading check, so pending actions, including
    // ones that open the image picker, are handled whether the spinner or the body is showing.
    RoomUIUtils.HandleActions(roomUIState.actions, imagePickerLauncher)

    // The full-screen spinner needs both conditions. If isLoadingMessages is true but messages are
    // already present, the else branch runs and Body shows a small LoadingView above the existing
    // list, so those messages stay visible.
    if (roomUIState.messageListState.isLoadingMessages && roomUIState.messageListState.messages.isEmpty()) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(),
            contentAlignment = Alignment.Center
        ) {
            CircularProgressIndicator(
                modifier = Modifier
                    .size(FableDimens.grid10)
                    .padding(FableDimens.grid1),
                color = FableColors.Legacy.mediumDark
            )
        }
    } else {
        // Children of a Box are drawn in order, so RoomHeader, placed after Body, sits on top of
        // it at the top center. Body pads its list down by grid8 so the header does not cover it.
        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopCenter) {
            Body(
                roomUIState,
                onEvent,
                onReactionEvent,
                onChatMessageEntryEvent,
                lifecycle,
                onBookReviewCardEvent
            )
            RoomHeader(
                roomHeaderState = roomUIState.headerState,
                onEvent = onEvent
            )
        }
    }
}

/**
 * Lays out the room content inside a Box aligned to the bottom center, so the entry field, overlay
 * and button sit at the bottom while the list takes the space above. Later children are drawn over
 * earlier ones.
 */
@Composable
private fun Body(
    state: RoomUIState,
    onEvent: (RoomEvent) -> Unit,
    onReactionEvent: (ReactionEvent) -> Unit,
    onChatMessageEntryEvent: (ChatMessageEntryEvent) -> Unit,
    lifecycle: Lifecycle? = null,
    onBookReviewCardEvent: (BookReview, BookReviewCardEvent) -> Unit
) {
    val messageListState = state.messageListState
    val chatMessageEntryFieldState = state.chatMessageEntryFieldState
    val premiumOverlayState = state.premiumOverlayState
    val shouldShowSeeNewPostsButton = state.shouldShowSeeNewPostsButton
    // This is the club's moderator type, passed to the entry field as its userType.
    val moderatorType = state.clubModeratorType
    val shouldShowOverflowMenu = state.shouldShowOverflowMenu

    val isOverflowMenuVisible = remember { mutableStateOf(false) }
    isOverflowMenuVisible.value = shouldShowOverflowMenu

    Box(
        modifier = Modifier,
        contentAlignment = Alignment.BottomCenter
    ) {
        // The empty state replaces both the loading indicator and the list, so no spinner is shown
        // when shouldShowEmptyState is true.
        if (messageListState.shouldShowEmptyState) {
            NoMessagesView()
        } else {
            // Unlike the full-screen spinner in RoomScreen, this small indicator is drawn together
            // with MessageList, not instead of it. Its top padding of grid8 keeps it below the
            // header.
            if (messageListState.isLoadingMessages) {
                LoadingView(
                    Modifier
                        .size(FableDimens.grid4)
                        .padding(
                            start = FableDimens.grid1,
                            top = FableDimens.grid8,
                            end = FableDimens.grid1,
                            bottom = FableDimens.grid1
                        )
                )
            }
            // Arrangement.Bottom anchors a short list at the bottom, next to the entry field, and
            // reactions are always enabled here. The top padding of grid8 matches the header
            // overlap.
            MessageList(
                state = messageListState,
                areReactionsEnabled = true,
                verticalArrangement = Arrangement.Bottom,
                onEvent = onEvent,
                modifier = Modifier.padding(top = FableDimens.grid8),
                onReactionEvent = onReactionEvent,
                lifecycle = lifecycle,
                bottomRowHeight = FableDimens.grid16,
                onBookReviewCardEvent = onBookReviewCardEvent
            )
        }
        // The overlay and the entry field below use the same flag with opposite values, so only
        // one of them is shown at a time, apart from the animated transition. matchParentSize
        // makes the overlay cover the Box.
        AnimatedVisibility(
            visible = premiumOverlayState.isVisible
        ) {
            ChatOverlay(
                modifier = Modifier.matchParentSize(),
                state = premiumOverlayState,
                onEvent = onEvent,
            )
        }
        // The entry field is hidden whenever the premium overlay is visible, so nothing can be
        // typed or posted behind the overlay.
        AnimatedVisibility(
            visible = !premiumOverlayState.isVisible
        ) {
            ChatMessageEntryField(
                state = chatMessageEntryFieldState,
                userType = moderatorType,
                onEvent = onChatMessageEntryEvent,
            )
        }
        // The fade in and the fade out both wait 50 ms and then run for 900 ms, so the button
        // takes about 950 ms to fully appear or disappear.
        AnimatedVisibility(
            visible = shouldShowSeeNewPostsButton,
            enter = fadeIn(
                animationSpec = tween(
                    durationMillis = 900,
                    delayMillis = 50,
                    easing = LinearOutSlowInEasing
                )
            ),
            exit = fadeOut(
                animationSpec = tween(
                    durationMillis = 900,
                    delayMillis = 50,
                    easing = LinearOutSlowInEasing
                )
            )
        ) {
            // remember(onEvent) keeps the same click lambda until onEvent changes. Because
            // clickable comes before padding in the modifier chain, the grid10 bottom padding is
            // also part of the tap area.
            SeeNewButton(
                modifier = Modifier
                    .clickable(
                        onClick = remember(onEvent) { { onEvent(CommonRoomEvent.OnSeeNewPostsClick) } }
                    )
                    .padding(bottom = FableDimens.grid10),
            )
        }
    }
}

/**
 * Sample state with isLoadingMessages and shouldShowEmptyState both false, so the else branch
 * draws the header and MessageList. The premium overlay is hidden, so the entry field appears and
 * the see-new button stays hidden.
 */
@Preview
@Composable
fun RoomScreenPreview() {
    RoomScreen(
        lifecycle = null,
        roomUIState = RoomUIState(
            headerState = RoomHeaderState(
                titleResource = TextResource.fromText("Room Title"),
                isChapterSelectorIconVisible = true,
                shouldBlinkSelectorIcon = false
            ),
            messageListState = MessageListState(
                messages = getPreviewChatMessages(),
                clubBookCover = "https://picsum.photos/300/300",
                clubModType = ModeratorType.MODERATOR,
                adminId = "",
                moderatorIds = emptyList(),
                isLoadingMessages = false,
                newPostsStartPosition = -1,
                shouldShowThreadSummary = true,
                shouldShowEmptyState = false,
                messageIdWithReactionsPopupVisible = "",
                scrollToPosition = -1
            ),
            premiumOverlayState = PremiumOverlayState(
                isVisible = false,
                isPremium = false,
                clubTitle = "",
                clubCreatorName = ""
            ),
            chatMessageEntryFieldState = getPreviewChatMessageState(),
            shouldShowSeeNewPostsButton = false,
        ),
        onEvent = {},
        onReactionEvent = {},
        onChatMessageEntryEvent = {},
        onBookReviewCardEvent = { _, _ -> }
    )
}

/**
 * Two sample messages for the preview. They share one user id but have different display names and
 * timeAgo labels.
 */
private fun getPreviewChatMessages(): List<ChatMessage> {
    return listOf(
        ChatMessage(
            id = "message1",
            user = User(
                id = "userId",
                display_name = "First Last1",
                pic = "https://picsum.photos/300/300"
            ),
            type = "message",
            text = "The way he spoke about his professor at the end of chapter 3 reminded me of one of my favorite professors at school.",
            created_at = "2021-08-27 11:17:45.076622+00:00",
            timeAgo = "3 days ago",
        ),
        ChatMessage(
            id = "message2",
            user = User(
                id = "userId",
                display_name = "First Last2",
                pic = "https://picsum.photos/300/300"
            ),
            type = "message",
            text = "Ya, that was really interesting! Had no idea he was tutoring him. I wonder what he was like as a student.",
            created_at = "2021-09-01 10:27:42.076622+00:00",
            timeAgo = "2 hours ago",
        )
    )
}


/**
 * Sample entry field state with image uploads allowed, the post button hidden, and no quote, image
 * or mention suggestions.
 */
private fun getPreviewChatMessageState(): ChatMessageEntryFieldState {
    return ChatMessageEntryFieldState(
        isPostButtonVisible = false,
        isSendingMessage = false,
        shouldClearMessageText = false,
        shouldAllowImageUploads = true,
        isPollComposerEnabled = false,
        quoteText = "",
        quoteTheme = "",
        imagePath = "",
        possibleUserMentions = emptyList()
    )
}
