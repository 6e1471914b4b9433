/*
 * Renders a chat or thread message list from a MessageListState as a LazyColumn and sends scroll
 * and position changes back through onEvent as RoomEvent values. State only flows in: the list
 * reads what to show, which popups and dropdowns are open and where to scroll. It reports out the
 * last visible position on every layout change, the end of each requested scroll, and a single
 * OnScrollToTop once the user returns to the top after leaving it, unless messages are loading.
 * The previews build sample states with two messages, one of them inside a thread.
 */
package co.lanvizo.core.chatmessage

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import co.lanvizo.core.chatmessage.CommonRoomEvent.OnScrollToTop
import co.lanvizo.core.chatmessage.CommonRoomEvent.OnScrolledToPosition
import co.lanvizo.core.chatmessage.CommonRoomEvent.UpdateLastItemPosition
import co.lanvizo.data.BookReview
import co.lanvizo.data.ChatMessage
import co.lanvizo.data.ModeratorType
import co.lanvizo.data.User
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.R
import co.lanvizo.uiutils.reviews.BookReviewCardEvent
import kotlinx.coroutines.launch

@Suppress("LongMethod")
@Composable
fun MessageList(
    state: MessageListState,
    areReactionsEnabled: Boolean,
    verticalArrangement: Arrangement.Vertical,
    onEvent: (RoomEvent) -> Unit,
    modifier: Modifier,
    onReactionEvent: (ReactionEvent) -> Unit,
    lifecycle: Lifecycle? = null,
    areRepliesEnabled: Boolean = true,
    bottomRowHeight: Dp = 0.dp,
    onBookReviewCardEvent: (BookReview, BookReviewCardEvent) -> Unit,
) {

    // Set true only when a requested scroll reached the last message or beyond. It is saveable, so
    // it survives recreation along with the flag below.
    val isScrolledAfterListHavingContent = rememberSaveable { mutableStateOf(false) }
    // Armed whenever the first visible item is past index 0, and cleared only when OnScrollToTop
    // is sent, so each return to the top reports once.
    val needToNotifyOnScrollToTop = rememberSaveable { mutableStateOf(false) }

    val coroutineScope = rememberCoroutineScope()
    val listState = rememberLazyListState()
    // Despite its name, this holds the first visible item index, not a boolean. derivedStateOf
    // makes readers recompose only when that index changes, not on every pixel of scroll offset.
    val didScrolledAway = remember {
        derivedStateOf {
            listState.firstVisibleItemIndex
        }
    }
    // Keyed on listState, so one collector runs for the life of the list. snapshotFlow emits every
    // new layoutInfo. The value sent is the visible count plus the first index: with first index
    // 10 and 6 items visible it is 16, one past the last visible index 15.
    LaunchedEffect(listState) {
        snapshotFlow {
            listState.layoutInfo
        }.collect {
            onEvent(UpdateLastItemPosition(it.visibleItemsInfo.count() + listState.firstVisibleItemIndex))
        }
    }
    LazyColumn(
        userScrollEnabled = true,
        state = listState,
        modifier = modifier
            .nestedScroll(rememberNestedScrollInteropConnection())
            .fillMaxSize(),
        verticalArrangement = verticalArrangement,
    ) {
        // Inside a thread, the parent is pinned as lazy item 0 with a grey background. Replies are
        // always off for it, and its reactions follow areReactionsEnabledForThreadParent instead
        // of the areReactionsEnabled parameter. Because of this item, lazy indices are shifted by
        // one from state.messages indices.
        if (state.threadParent != null) {
            item {
                MessageItem(
                    message = state.threadParent,
                    clubBookCover = state.clubBookCover,
                    clubBookTitle = state.clubBookTitle,
                    clubBookAuthor = state.clubBookAuthor,
                    clubModType = state.clubModType,
                    isModerator = state.moderatorIds.contains(state.threadParent.user.id),
                    isNewThread = false,
                    showThreadSummary = state.shouldShowThreadSummary,
                    isReactionsPopupVisible = state.messageIdWithReactionsPopupVisible == state.threadParent.id,
                    isReactionsEnabled = state.areReactionsEnabledForThreadParent,
                    youTubeVideoId = state.getYouTubeVideoId(state.threadParent),
                    onEvent = onEvent,
                    modifier = Modifier
                        .background(FableColors.Legacy.greyLight),
                    isDropdownVisible = state.messageIdWithOptionsDropdownVisible == state.threadParent.id,
                    optionsState = state.optionsState,
                    isRepliesEnabled = false,
                    onReactionEvent = onReactionEvent,
                    onBookReviewCardEvent = onBookReviewCardEvent,
                    lifecycle = lifecycle,
                )
                HorizontalDivider(thickness = 1.dp, color = FableColors.Legacy.mediumLight)
            }
        }
        // Keys are message ids, so ids in state.messages must be unique for LazyColumn. A null
        // contentType puts every row in one type for reuse.
        itemsIndexed(
            items = state.messages,
            key = { _, message -> message.id },
            contentType = { _, _ -> null }
        ) { index, message ->
            if (!isMessageThreadParent(
                    state,
                    message,
                    state.threadParent
                )
            ) {
                // The header appears once, above the message at newPostsStartPosition. A value of
                // -1 matches no index, so no header is shown.
                if (state.newPostsStartPosition == index) NewCommentsHeader()
                // Thread replies are indented. Replies can be opened only from the top-level list,
                // and only when areRepliesEnabled allows it.
                MessageItem(
                    message = message,
                    clubBookCover = state.clubBookCover,
                    clubBookTitle = state.clubBookTitle,
                    clubBookAuthor = state.clubBookAuthor,
                    clubModType = state.clubModType,
                    isModerator = state.moderatorIds.contains(message.user.id),
                    showThreadSummary = state.shouldShowThreadSummary,
                    isReactionsPopupVisible = state.messageIdWithReactionsPopupVisible == message.id,
                    isReactionsEnabled = areReactionsEnabled,
                    youTubeVideoId = state.getYouTubeVideoId(message),
                    onEvent = onEvent,
                    modifier = if (state.threadParent != null) Modifier.padding(start = FableDimens.grid6) else Modifier,
                    isDropdownVisible = state.messageIdWithOptionsDropdownVisible == message.id,
                    optionsState = state.optionsState,
                    isNewThread = state.newPostsStartPosition != -1 && index >= state.newPostsStartPosition,
                    isRepliesEnabled = (state.threadParent == null && areRepliesEnabled),
                    onReactionEvent = onReactionEvent,
                    onBookReviewCardEvent = onBookReviewCardEvent,
                    lifecycle = lifecycle,
                )

                // The last message carries a spacer of bottomRowHeight, which keeps the content
                // clear of an overlaid bottom row. When the message is filtered out, no spacer is
                // added. With the default 0.dp it takes no space.
                if (index == state.messages.size - 1) {
                    when {
                        // When new posts exist, the spacer is tinted so that the new-posts
                        // highlight runs down to the bottom edge.
                        state.newPostsStartPosition > -1 -> {
                            Box(
                                modifier = Modifier
                                    .background(FableColors.Legacy.mayaBlueLightWithAlpha50)
                                    .fillMaxWidth()
                                    .height(bottomRowHeight)
                            )
                        }

                        else -> {
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(bottomRowHeight)
                            )
                        }
                    }
                }
            }
        }
        // The check runs on each pass that builds the list content, so a scroll is launched every
        // time scrollToPosition stays above -1. OnScrolledToPosition tells the owner that the
        // scroll has finished. The position is a lazy index, so it includes the thread parent
        // offset.
        if (state.scrollToPosition > -1) {
            coroutineScope.launch {
                listState.scrollToItem(state.scrollToPosition)
                // With 20 messages, a position of 19 or more counts as reaching the end and sets
                // the flag read below.
                if (state.scrollToPosition >= state.messages.size - 1) {
                    isScrolledAfterListHavingContent.value = true
                }
                onEvent(OnScrolledToPosition)
            }
        }
    }

    // Notify once the list is scrolled back to the top after having been scrolled away from it.
    if (isScrolledAfterListHavingContent.value && didScrolledAway.value > 0) {
        // These flags are written during composition, so a change here schedules another
        // recomposition, which then runs the top check again.
        needToNotifyOnScrollToTop.value = true
    }
    // Index 0 means the list is at its top.
    if (didScrolledAway.value == 0) {
        // While messages load, the flag stays armed, and the event fires on a later recomposition
        // once isLoadingMessages is false.
        if (needToNotifyOnScrollToTop.value && !state.isLoadingMessages) {
            needToNotifyOnScrollToTop.value = false
            onEvent(OnScrollToTop)
        }
    } else {
        needToNotifyOnScrollToTop.value = true
    }
}

// Inside a thread, the parent itself and messages that have replies are not listed.
@Composable
private fun isMessageThreadParent(state: MessageListState, message: ChatMessage, threadParent: ChatMessage?): Boolean =
    when {
        // Both checks apply only inside a thread. In the call above, threadParent is the same
        // value as state.threadParent.
        state.threadParent != null && message.id == threadParent?.id -> true
        // A null replies object or a null count fails the comparison, so such a message counts as
        // having no replies and is shown.
        state.threadParent != null && message.replies?.count?.let { it > 0 } == true -> true
        else -> false
    }

/**
 * Shows a top-level list with no thread parent, no new-posts marker and no pending scroll.
 */
@Preview
@Composable
fun MessageListPreview() {
    MessageList(
        state = MessageListState(
            messages = getSampleChatMessageList(),
            clubBookCover = "https://picsum.photos/300/300",
            isLoadingMessages = false,
            shouldShowEmptyState = false,
            clubModType = ModeratorType.MODERATOR,
            adminId = "userId1",
            moderatorIds = listOf("userId1"),
            messageIdWithReactionsPopupVisible = "",
            scrollToPosition = -1,
            newPostsStartPosition = -1,
            shouldShowThreadSummary = true,
        ),
        modifier = Modifier,
        onEvent = {},
        areReactionsEnabled = true,
        verticalArrangement = Arrangement.Bottom,
        onReactionEvent = {},
        onBookReviewCardEvent = { _, _ -> }
    )
}

/**
 * Shows a thread whose parent has the same id as the first sample message. That message is hidden
 * from the rows and appears only as the pinned parent.
 */
@Preview
@Composable
fun ThreadParentMessagePreview() {
    MessageList(
        state = MessageListState(
            threadParent = ChatMessage(
                id = "message1",
                user = User(id = "userId1", display_name = "First Last1", pic = "https://picsum.photos/300/300"),
                text = stringResource(id = R.string.sample_message_text_3),
                timeAgo = "4 days ago",
                type = "message",
                reactions = listOf(),
                created_at = "2021-08-27 11:17:45.076622+00:00"
            ),
            messages = getSampleChatMessageList(),
            clubBookCover = "https://picsum.photos/300/300",
            isLoadingMessages = false,
            shouldShowEmptyState = false,
            clubModType = ModeratorType.MODERATOR,
            adminId = "userId1",
            moderatorIds = listOf("userId1"),
            messageIdWithReactionsPopupVisible = "",
            scrollToPosition = -1,
            newPostsStartPosition = -1,
            shouldShowThreadSummary = true,
        ),
        modifier = Modifier,
        onEvent = {},
        areReactionsEnabled = true,
        verticalArrangement = Arrangement.Bottom,
        onReactionEvent = {},
        onBookReviewCardEvent = { _, _ -> }
    )
}

/**
 * Declared composable because it reads sample texts with stringResource.
 */
@Composable
private fun getSampleChatMessageList(): List<ChatMessage> {
    return listOf(
        ChatMessage(
            id = "message1",
            user = User(id = "userId1", display_name = "First Last1", pic = "https://picsum.photos/300/300"),
            text = stringResource(id = R.string.sample_message_text_1),
            timeAgo = "3 days ago",
            type = "message",
            created_at = "2021-08-27 11:17:45.076622+00:00"
        ),
        ChatMessage(
            id = "message2",
            user = User(id = "userId2", display_name = "First Last2", pic = "https://picsum.photos/300/300"),
            text = stringResource(id = R.string.sample_message_text_2),
            timeAgo = "2 hours ago",
            type = "message",
            created_at = "2021-09-01 10:27:42.076622+00:00"
        )
    )
}
