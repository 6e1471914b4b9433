/*
 * Renders the group chat inbox from a GroupChatInboxState and reports every user action through
 * the single onEvent callback. A lazy list shows a header and a divider, then one of three bodies:
 * a loading indicator, an empty state, or the chat summaries with an optional paging row and a
 * bottom spacer. The paging row carries a fixed key, so its visibility can be watched and turned
 * into OnScrollToBottom requests. A floating button drawn over the list starts a new message, and
 * three previews render the empty, loading and loaded states from fixed data.
 */
package co.lanvizo.features.groupchat

import android.view.HapticFeedbackConstants
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Divider
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import co.lanvizo.data.ChatUser
import co.lanvizo.data.GroupChatSummary
import co.lanvizo.data.LastMessagePreview
import co.lanvizo.groupchat.R
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableColors.Legacy
import co.lanvizo.ui.FableColors.blue
import co.lanvizo.ui.FableDimens.grid1
import co.lanvizo.ui.FableDimens.grid2
import co.lanvizo.ui.FableDimens.grid2pt5
import co.lanvizo.ui.FableDimens.grid5
import co.lanvizo.ui.isItemVisible

/**
 * Keeps only scroll position as its own state; everything shown comes from state, so the caller
 * must update it in response to the events sent out.
 */
@Composable
internal fun GroupChatInbox(
    state: GroupChatInboxState,
    onEvent: (GroupChatInboxEvent) -> Unit,
) {
    // Remembered so scroll position survives recomposition; the same instance drives the
    // LazyColumn and the visibility check below.
    val listState = rememberLazyListState()
    // The paging item and the isItemVisible lookup both use this key; if they ever differ, the
    // next page is never requested.
    val loadingViewKey = "LoadingView"

    // A Box lets the floating button overlay the list, aligned to the bottom end, instead of
    // taking a list slot.
    Box(
        modifier =
            Modifier
                .fillMaxSize()
                .background(
                    Legacy.white,
                ),
    ) {
        // spacedBy(grid1) adds a gap between every item, including the header, the top divider and
        // each summary's inner divider.
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = listState,
            verticalArrangement = Arrangement.spacedBy(grid1),
        ) {
            item {
                GroupChatInboxHeader(
                    modifier = Modifier.padding(horizontal = grid1),
                    onEvent = onEvent,
                )
            }

            item {
                Divider()
            }

            when {
                // Loading is checked before anything else, so isLoading true with twenty cached
                // summaries still shows only the indicator and no rows.
                state.isLoading -> {
                    item {
                        InboxLoadingIndicator()
                    }
                }
                // Reached only when not loading, so an empty list during a load never shows the
                // empty state.
                state.chatSummaries.isEmpty() -> {
                    item {
                        InboxEmptyState()
                    }
                }
                else -> {
                    // Recipients come from summaryIdToVisibleUsersMap by summary id, and a missing
                    // entry becomes an empty list rather than an error; isSelected is always false
                    // on this screen.
                    itemsIndexed(state.chatSummaries) { index, item ->
                        InboxChatSummaryView(
                            modifier =
                                Modifier
                                    .padding(horizontal = grid1)
                                    .clickable {
                                        // The whole padded row is clickable and reports just the
                                        // summary id, not the summary object.
                                        onEvent(GroupChatInboxEvent.OnSummaryClicked(item.id))
                                    },
                            item = item,
                            recipients = state.summaryIdToVisibleUsersMap[item.id] ?: emptyList(),
                            isSelected = false,
                            myUserId = state.userId,
                        )

                        // Dividers go only between rows: with three summaries, indices 0 and 1 get
                        // one and index 2, the lastIndex, does not.
                        if (index < state.chatSummaries.lastIndex) {
                            Divider(
                                modifier =
                                    Modifier.padding(
                                        horizontal = grid2,
                                    ),
                            )
                        }
                    }

                    when {
                        // The keyed paging row exists only while hasNextPage is true, which is
                        // also the condition the fetch check below repeats.
                        state.hasNextPage -> {
                            item(key = loadingViewKey) {
                                InboxLoadingIndicator(
                                    modifier = Modifier.padding(vertical = grid2),
                                )
                            }
                        }
                    }

                    // Lives in the else branch, so the extra grid5 of space after the list appears
                    // only when summaries are shown.
                    item {
                        Spacer(modifier = Modifier.height(grid5))
                    }
                }
            }
        }

        // Delegated read from isItemVisible on the shared list state, keyed to the paging row, so
        // it updates as the user scrolls.
        val isPaginatedItemInInboxVisible by listState.isItemVisible(loadingViewKey)

        // Request the next page once the loading row scrolls into view
        if (isPaginatedItemInInboxVisible && state.hasNextPage) {
            // This runs in the composition body, so the event is sent again on each recomposition
            // while the row stays visible and hasNextPage holds; the handler receives repeats.
            onEvent(GroupChatInboxEvent.OnScrollToBottom)
        }

        // Read here because the onClick lambda is not composable and cannot read LocalView itself.
        val localView = LocalView.current

        // Haptic feedback is performed before the event is sent, so the press is felt even if
        // handling the event takes a while.
        FloatingActionButton(
            onClick = {
                localView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
                onEvent(GroupChatInboxEvent.OnMessageCreateClicked)
            },
            modifier =
                Modifier
                    .align(Alignment.BottomEnd)
                    .padding(grid2pt5),
            shape = CircleShape,
            containerColor = blue,
        ) {
            // The plus icon sits on a white circle inside the blue button; contentDescription is
            // null, so no spoken label is set.
            Icon(
                modifier =
                    Modifier.background(
                        color = FableColors.Legacy.white,
                        shape = CircleShape,
                    ),
                painter = painterResource(R.drawable.ic_plus),
                contentDescription = null,
            )
        }
    }
}

@Composable
@Preview(
    device = "spec:width=360dp,height=640dp,dpi=440,isRound=false,chinSize=0dp,orientation=portrait",
)
/**
 * Empty state: not loading and no summaries, so the body is InboxEmptyState with no paging row or
 * spacer.
 */
internal fun GroupChatInboxEmptyPreview() {
    GroupChatInbox(
        state =
            GroupChatInboxState(
                chatSummaries = emptyList(),
                summaryIdToVisibleUsersMap = emptyMap(),
                userId = "1",
                isLoading = false,
                buttonTitleResource = R.string.requests_number,
                buttonNumber = 1,
                hasNextPage = false,
            ),
    ) {}
}

@Composable
@Preview(
    device = "spec:width=360dp,height=640dp,dpi=440,isRound=false,chinSize=0dp,orientation=portrait",
)
/**
 * isLoading true selects the indicator branch even though hasNextPage and the lists are empty.
 */
internal fun GroupChatInboxLoadingPreview() {
    GroupChatInbox(
        state =
            GroupChatInboxState(
                chatSummaries = emptyList(),
                summaryIdToVisibleUsersMap = emptyMap(),
                userId = "1",
                isLoading = true,
                buttonTitleResource = R.string.requests_number,
                buttonNumber = 1,
                hasNextPage = false,
            ),
    ) {}
}

@Composable
@Preview(
    device = "spec:width=360dp,height=640dp,dpi=440,isRound=false,chinSize=0dp,orientation=portrait",
)
internal fun GroupChatInboxLoadedPreview() {
    // chatUsers1, chatUsers3 and chatUsers4 all use id "1", which also equals the preview's
    // userId, so several recipients match myUserId.
    val chatUsers1 =
        ChatUser(
            id = "1",
            display_name = "John",
            pic = "path/to/image",
            state = "joined",
            is_creator = true,
        )
    val chatUsers2 =
        ChatUser(
            id = "user2",
            display_name = "Jill",
            pic = "path/to/image",
            state = "joined",
            is_creator = false,
        )
    val chatUsers3 =
        ChatUser(
            id = "1",
            display_name = "disco stu",
            pic = "asdf",
            state = "joined",
            is_creator = true,
        )
    val chatUsers4 =
        ChatUser(
            id = "1",
            display_name = "Alex Tester",
            pic = "asdf",
            state = "joined",
            is_creator = true,
        )
    // Map keys "1" and "2" match the summary ids, so both rows get recipients; hasNextPage false
    // leaves out the paging row, and one divider sits between the two rows.
    GroupChatInbox(
        state =
            GroupChatInboxState(
                chatSummaries =
                    listOf(
                        GroupChatSummary(
                            id = "1",
                            users = listOf(chatUsers1, chatUsers2),
                            last_message =
                                LastMessagePreview(
                                    id = "message1",
                                    text = "hello Jill, this is John",
                                    created_at = "2024-02-28T23:32:38.656845Z",
                                ),
                            is_read = false,
                            push_channel = "",
                            last_read_at = null,
                        ),
                        GroupChatSummary(
                            id = "2",
                            users = listOf(chatUsers3, chatUsers4),
                            last_message =
                                LastMessagePreview(
                                    id = "",
                                    text = "this is a message",
                                    created_at = "2024-01-18T01:47:29.886838Z",
                                ),
                            is_read = false,
                            push_channel = "",
                            last_read_at = null,
                        ),
                    ),
                summaryIdToVisibleUsersMap =
                    mapOf(
                        "1" to listOf(chatUsers1, chatUsers2),
                        "2" to listOf(chatUsers3, chatUsers4),
                    ),
                userId = "1",
                isLoading = false,
                buttonTitleResource = R.string.requests_number,
                buttonNumber = 1,
                hasNextPage = false,
            ),
    ) {}
}
