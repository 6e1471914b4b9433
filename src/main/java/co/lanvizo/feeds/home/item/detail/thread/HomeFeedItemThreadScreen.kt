/*
 * Renders the discussion thread under a home feed item: a header row with a back button and a
 * title, a message list, an optional loading overlay, and a message entry field pinned to the
 * bottom. All content comes from one HomeFeedItemThreadState, and user actions leave only through
 * three callbacks, for entry-field, room and reaction events. An image-picking launcher turns
 * picked content into an image-selected entry event, and it is handed with the state's pending
 * actions to RoomUIUtils.HandleActions. A preview function builds sample state with a parent
 * message and one reply.
 */
package co.lanvizo.feeds.home.item.detail.thread

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import co.lanvizo.core.chatmessage.CommonRoomEvent
import co.lanvizo.core.chatmessage.MessageList
import co.lanvizo.core.chatmessage.MessageListState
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
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.R
import co.lanvizo.ui.drawBottomBorder
import co.lanvizo.ui.views.LoadingView
import co.lanvizo.uiutils.reviews.BookReviewCardEvent

/**
 * Stateless screen: it only reads state and forwards events, so the caller owns all state changes.
 */
@Composable
fun HomeFeedItemThreadScreen(
    state: HomeFeedItemThreadState,
    onChatMessageEntryEvent: (ChatMessageEntryEvent) -> Unit,
    onRoomEvent: (RoomEvent) -> Unit,
    onReactionEvent: (ReactionEvent) -> Unit
) {
    // The Scaffold's content padding is passed down as Body's modifier so the list and entry field
    // are laid out below the header bar.
    Scaffold(
        topBar = { Header(onRoomEvent) },
        content = {
            Body(
                messageListState = state.messageListState,
                chatMessageEntryFieldState = state.chatMessageEntryFieldState,
                onRoomEvent = onRoomEvent,
                onChatMessageEntryEvent = onChatMessageEntryEvent,
                modifier = Modifier.padding(it),
                onReactionEvent = onReactionEvent
            )
        }
    )

    // GetContent opens the system picker for a piece of content and returns its Uri.
    val contract = ActivityResultContracts.GetContent()
    // The picked Uri is turned into a string and sent as an OnImageSelected event, so image
    // selection travels the same path as any other entry-field input.
    val launcher = rememberLauncherForActivityResult(
        contract = contract,
        onResult = {
            onChatMessageEntryEvent(
                ChatMessageEntryEvent.OnImageSelected(imagePath = it.toString())
            )
        }
    )

    // The launcher is registered above first so that handleActions can use it.
    RoomUIUtils.HandleActions(state.actions, launcher)
}

/**
 * Back-button clicks are reported as CommonRoomEvent.BackButtonClicked through onRoomEvent; the
 * caller decides how to navigate.
 */
@Composable
private fun Header(
    onRoomEvent: (RoomEvent) -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(FableColors.white)
            .drawBottomBorder(
                width = 1.dp,
                color = FableColors.pearlExtraLight
            )
            .padding(FableDimens.grid1),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        // Keying remember on onRoomEvent keeps the same click lambda across recompositions and
        // builds a new one only when a different callback is passed in.
        IconButton(
            onClick = remember(onRoomEvent) { { onRoomEvent(CommonRoomEvent.BackButtonClicked) } }
        ) {
            Icon(
                painter = painterResource(id = R.drawable.icon_back),
                contentDescription = null,
                tint = FableColors.greyDark
            )
        }
        // With SpaceBetween and three children, the title is the middle item, between the back
        // button and the spacer.
        Text(
            text = stringResource(R.string.thread),
            style = FableTextStyles.SubHead.s
        )
        // An empty spacer fills the right-hand slot, so SpaceBetween has a third item and the
        // title is not pushed to the right edge.
        Spacer(modifier = Modifier.size(FableDimens.grid4))
    }
}

/**
 * Stacks the message list, the loading overlay and the entry field in one Box. Children drawn
 * later appear above earlier ones.
 */
@Composable
private fun Body(
    messageListState: MessageListState,
    chatMessageEntryFieldState: ChatMessageEntryFieldState,
    onRoomEvent: (RoomEvent) -> Unit,
    onChatMessageEntryEvent: (ChatMessageEntryEvent) -> Unit,
    modifier: Modifier = Modifier,
    onReactionEvent: (ReactionEvent) -> Unit,
) {
    // BottomCenter alignment pins the entry field to the bottom edge while the full-size list
    // fills the space behind it.
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.BottomCenter
    ) {
        Column(
            verticalArrangement = Arrangement.Top
        ) {
            // Reactions are always enabled here. The list's bottom padding and bottomRowHeight
            // leave room at the bottom of the list, where the entry field overlaps it.
            MessageList(
                state = messageListState,
                areReactionsEnabled = true,
                verticalArrangement = Arrangement.Top,
                onEvent = onRoomEvent,
                modifier = Modifier
                    .fillMaxSize()
                    .background(FableColors.white)
                    .padding(bottom = FableDimens.grid2),
                onReactionEvent = onReactionEvent,
                bottomRowHeight = FableDimens.grid16,
                // Review card events are ignored in a thread
                onBookReviewCardEvent = { _: BookReview, _: BookReviewCardEvent -> }
            )
        }

        // The loading view is drawn after the list, so it covers the list while messages load. The
        // entry field is drawn after it and stays visible on top.
        if (messageListState.isLoadingMessages) {
            LoadingView(modifier = Modifier.fillMaxSize())
        }

        // Entry-field events go straight to the caller's callback, including the ones that
        // HandleActions may need to answer with the image launcher.
        ChatMessageEntryField(
            state = chatMessageEntryFieldState,
            onEvent = onChatMessageEntryEvent
        )
    }
}

/**
 * Preview only: it fills every callback with an empty lambda, so nothing responds to taps.
 */
@Preview("HomeFeedItemThreadScreen()")
@Composable
fun HomeFeedItemThreadScreenPreview() {
    // Sample parent message that MessageListState receives as threadParent, together with the
    // single reply in messages.
    val parentMessage = ChatMessage(
        id = "threadParent",
        user = User(
            id = "userId",
            display_name = "First Last1",
            pic = "https://picsum.photos/300/300"
        ),
        type = "message",
        text = "The way he spoke about his professor at " +
                "the end of chapter 3 reminded me of one of my favorite professors at school.",
        created_at = "2021-08-27 11:17:45.076622+00:00",
        timeAgo = "3 days ago"
    )

    // shouldShowThreadSummary is true and shouldShowEmptyState is false, so the preview shows the
    // thread with its one reply and not the empty state.
    HomeFeedItemThreadScreen(
        state = HomeFeedItemThreadState(
            chatMessageEntryFieldState = ChatMessageEntryFieldState(),
            messageListState = MessageListState(
                threadParent = parentMessage,
                adminId = "",
                clubBookCover = "https://picsum.photos/300/300",
                clubModType = ModeratorType.MODERATOR,
                messages = listOf(
                    ChatMessage(
                        id = "message",
                        user = User(
                            id = "userId",
                            display_name = "First Last2",
                            pic = "https://picsum.photos/300/300"
                        ),
                        type = "message",
                        text = "Ya, that was really interesting! " +
                                "Had no idea he was tutoring him. I wonder what he was like as a student.",
                        created_at = "2021-09-01 10:27:42.076622+00:00",
                        timeAgo = "2 hours ago"
                    )
                ),
                moderatorIds = emptyList(),
                isLoadingMessages = false,
                scrollToPosition = -1,
                shouldShowThreadSummary = true,
                shouldShowEmptyState = false,
                messageIdWithReactionsPopupVisible = "",
                newPostsStartPosition = -1
            )
        ),
        onChatMessageEntryEvent = {},
        onRoomEvent = {},
        onReactionEvent = {}
    )
}
