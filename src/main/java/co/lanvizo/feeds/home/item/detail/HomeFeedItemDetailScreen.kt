/*
 * Renders the comment thread for a single feed item. A Scaffold holds a top bar with a back button
 * and a pluralized comment count, and a body that layers an optional loading indicator over either
 * an empty-state view or the message list. A message entry field is pinned to the bottom of the
 * body. Every user interaction leaves through the three event callbacks, and the only thing this
 * screen remembers itself is an image-picker launcher. That launcher's result becomes an
 * image-selected entry event, and the launcher is handed with the state's actions to
 * RoomUIUtils.HandleActions.
 */
package co.lanvizo.feeds.home.item.detail

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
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
import co.lanvizo.data.ModeratorType
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.R
import co.lanvizo.ui.drawBottomBorder
import co.lanvizo.ui.views.LoadingView
import kotlin.collections.emptyList

@Composable
fun HomeFeedItemDetailScreen(
    state: HomeFeedItemDetailState,
    onChatMessageEntryEvent: (ChatMessageEntryEvent) -> Unit,
    onRoomEvent: (RoomEvent) -> Unit,
    onReactionEvent: (ReactionEvent) -> Unit
) {
    // The Header is skipped while messageListState.isInitialLoad is true, so the top bar stays
    // empty until the first load finishes.
    Scaffold(
        topBar = {
            if (state.messageListState.isInitialLoad.not()) {
                Header(
                    totalComments = state.totalComments,
                    onRoomEvent = onRoomEvent
                )
            }
        }
    ) { paddingValues ->
        if (state.messageListState.isLoadingMessages) {
            // The indicator is a sibling drawn before the padded Box. zIndex 1f lifts it above
            // that Box, so it overlays the list grid9 from the top instead of shifting the list
            // down.
            LoadingView(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = FableDimens.grid9)
                    .zIndex(1f),
                FableDimens.grid5
            )
        }

        // BottomCenter alignment pins the entry field to the bottom. Because the field is drawn
        // after the list or empty view, it lies on top of their lower edge.
        Box(modifier = Modifier.padding(paddingValues), contentAlignment = Alignment.BottomCenter) {
            // hasNoMessages comes straight from the state, independently of
            // messageListState.shouldShowEmptyState, so the caller decides which of the two views
            // appears.
            if (state.hasNoMessages) {
                NoMessagesView()
            } else {
                // The top padding becomes grid6 only while isLoadingMessages is true, which clears
                // space under the overlaid indicator. Book review card events are swallowed by a
                // no-op lambda.
                MessageList(
                    state = state.messageListState,
                    areReactionsEnabled = true,
                    verticalArrangement = Arrangement.Bottom,
                    onEvent = onRoomEvent,
                    modifier = Modifier
                        .fillMaxSize()
                        .background(FableColors.white)
                        .padding(
                            top = if (state.messageListState.isLoadingMessages) FableDimens.grid6 else 0.dp,
                            bottom = FableDimens.grid2
                        ),
                    onReactionEvent = onReactionEvent,
                    bottomRowHeight = FableDimens.grid12,
                    onBookReviewCardEvent = { _, _ -> }
                )
            }

            // The entry field sits outside the if/else, so it is shown in both branches and the
            // user can post even when there are no messages.
            ChatMessageEntryField(
                state = state.chatMessageEntryFieldState,
                onEvent = onChatMessageEntryEvent
            )
        }
    }

    // rememberLauncherForActivityResult must be called during composition. It uses the GetContent
    // contract and keeps the same launcher across recompositions.
    val launcher =
        rememberLauncherForActivityResult(
            ActivityResultContracts.GetContent()
        ) {
            // The returned content Uri is converted to its string form and forwarded as the
            // imagePath of OnImageSelected.
            onChatMessageEntryEvent(ChatMessageEntryEvent.OnImageSelected(imagePath = it.toString()))
        }

    // The state's pending actions are passed here together with the launcher. This is the only
    // place the launcher is used in this file.
    RoomUIUtils.HandleActions(state.actions, launcher)
}

@Composable
private fun Header(totalComments: Int, onRoomEvent: (RoomEvent) -> Unit) {
    // SpaceBetween spreads three children across the row: the back button, the title and a
    // trailing grid4 spacer. The spacer gives the right edge a counterweight to the button.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(FableColors.white)
            .drawBottomBorder(1.dp, FableColors.pearlExtraLight)
            .padding(FableDimens.grid1),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        IconButton(onClick = { onRoomEvent(CommonRoomEvent.BackButtonClicked) }) {
            Icon(
                imageVector = Icons.Default.ArrowBack,
                contentDescription = ""
            )
        }
        // totalComments serves as both the plural quantity and the format argument. For example, 1
        // selects the locale's "one" form and 5 selects its "other" form, with 5 inserted.
        Text(
            text = pluralStringResource(id = R.plurals.num_comments, count = totalComments, formatArgs = *arrayOf(totalComments)),
            style = FableTextStyles.SubHead.s
        )
        Spacer(modifier = Modifier.size(FableDimens.grid4))
    }
}

@Preview
@Composable
fun HomeFeedItemDetailScreenIsLoadingPreview() {
    // This preview sets isLoadingMessages to false and hasNoMessages to false, so it draws an
    // empty MessageList with no loading overlay and zero top padding.
    val chatMessageEntryFieldState = ChatMessageEntryFieldState(
        isPostButtonVisible = true,
        isSendingMessage = true
    )

    val messageListState = MessageListState(
        messages = emptyList(),
        clubBookCover = "https://picsum.photos/300/300",
        clubModType = ModeratorType.MODERATOR,
        adminId = "",
        moderatorIds = emptyList(),
        isLoadingMessages = false,
        scrollToPosition = -1,
        shouldShowThreadSummary = true,
        shouldShowEmptyState = false,
        messageIdWithReactionsPopupVisible = "",
        newPostsStartPosition = -1
    )

    val roomState = HomeFeedItemDetailState(
        totalComments = 0,
        chatMessageEntryFieldState = chatMessageEntryFieldState,
        messageListState = messageListState,
        hasNoMessages = false
    )

    HomeFeedItemDetailScreen(
        state = roomState,
        onChatMessageEntryEvent = {},
        onRoomEvent = {},
        onReactionEvent = {}
    )
}

@Preview
@Composable
fun HomeFeedItemDetailScreenPreview() {
    val chatMessageEntryFieldState = ChatMessageEntryFieldState(
        isPostButtonVisible = true,
        isSendingMessage = true
    )

    val messageListState = MessageListState(
        messages = emptyList(),
        clubBookCover = "https://picsum.photos/300/300",
        clubModType = ModeratorType.MODERATOR,
        adminId = "",
        moderatorIds = emptyList(),
        isLoadingMessages = true,
        scrollToPosition = -1,
        shouldShowThreadSummary = true,
        shouldShowEmptyState = false,
        messageIdWithReactionsPopupVisible = "",
        newPostsStartPosition = -1
    )

    // hasNoMessages is left at the state's default here. Combined with isLoadingMessages true,
    // this preview shows the loading overlay and the grid6 top padding.
    val roomState = HomeFeedItemDetailState(
        totalComments = 0,
        chatMessageEntryFieldState = chatMessageEntryFieldState,
        messageListState = messageListState
    )

    HomeFeedItemDetailScreen(
        state = roomState,
        onChatMessageEntryEvent = {},
        onRoomEvent = {},
        onReactionEvent = {}
    )
}
