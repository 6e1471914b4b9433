/*
 * Empty-state screen for a room with no messages: an illustration, a "no comments yet" line and a
 * room-level notice, stacked and centered. It uses a LazyColumn with
 * rememberNestedScrollInteropConnection instead of a plain Column. That way, when the screen is
 * hosted inside a View-based scrolling parent, scroll gestures on the empty state pass on to that
 * parent. Each piece is a LazyItemScope extension value, invoked in its own item.
 */
package co.lanvizo.core.chatmessage

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import co.lanvizo.core.chatmessage.R as ChatMessageR
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.R

/**
 * Fixed at grid16 square. The drawable comes from the shared ui resources, while the content
 * description comes from this module's own resources through the ChatMessageR alias.
 */
internal val emptyChatImage: @Composable LazyItemScope.() -> Unit = {
    Image(
        painter = painterResource(id = R.drawable.ic_empty_chat),
        contentDescription = stringResource(id = ChatMessageR.string.empty_chat_view_content_description),
        modifier = Modifier.size(FableDimens.grid16),
    )
}

/**
 * The bottom padding of grid1 is the only gap between this line and the notice below it.
 */
internal val noCommentsYetText: @Composable LazyItemScope.() -> Unit = {
    Text(
        text = stringResource(R.string.no_comments_yet),
        modifier = Modifier.padding(bottom = FableDimens.grid1),
        color = FableColors.pewterGrey,
        textAlign = TextAlign.Center,
        style = FableTextStyles.Body.s,
    )
}

/**
 * Horizontal padding of grid8 keeps the header-style notice away from the screen edges, so long
 * text wraps centered instead of running full width.
 */
internal val noMessagesInRoomRow: @Composable LazyItemScope.() -> Unit = {
    Row(
        modifier = Modifier.padding(horizontal = FableDimens.grid8),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top,
    ) {
        Text(
            text = stringResource(R.string.no_messages_in_room),
            color = FableColors.graphite,
            textAlign = TextAlign.Center,
            style = FableTextStyles.Headers.s,
        )
    }
}

@Composable
fun NoMessagesView(modifier: Modifier = Modifier) {
    // The caller's modifier is applied before nestedScroll and fillMaxSize. With a full-size list
    // and Center arrangement, the three items sit in the vertical middle while they fit on screen.
    LazyColumn(
        modifier = modifier
            .nestedScroll(rememberNestedScrollInteropConnection())
            .fillMaxSize(),
        state = rememberLazyListState(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Three keyless items in a fixed order, so position alone identifies each one.
        item(
            content = {
                emptyChatImage()
            }
        )
        item(
            content = {
                noCommentsYetText()
            }
        )
        item(
            content = {
                noMessagesInRoomRow()
            }
        )
    }
}

@Composable
@Preview
fun NoMessagesPreview() {
    NoMessagesView()
}
