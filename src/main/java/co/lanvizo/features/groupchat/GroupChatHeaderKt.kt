/*
 * Draws the top bar of a group conversation and turns its taps into GroupChatConversationEvent
 * values passed to the caller's onEvent callback; it keeps no state of its own. A white, shadowed
 * Surface holds a single row with three parts: a round back button, a middle area showing the
 * participants' avatars that reports profile taps, and a menu button that reports option taps. The
 * preview gives the header a fixed list of users and a callback that ignores every event.
 */
package co.lanvizo.features.groupchat

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import co.lanvizo.data.ChatUser
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens

// ──────────────────────────────
// CONVERSATION HEADER (back + profile + participants + menu)
// ──────────────────────────────
@Composable
fun GroupChatConversationHeader(
    chatUsers: List<ChatUser>,
    modifier: Modifier = Modifier,
    onEvent: (GroupChatConversationEvent) -> Unit
) {
    // The nested-scroll interop connection lets this Compose header take part in nested scrolling
    // when it sits inside a View-based scrolling parent. The Surface gets a fresh Modifier rather
    // than the caller's.
    Surface(
        modifier = Modifier.nestedScroll(rememberNestedScrollInteropConnection()),
        color = FableColors.white,
        shadowElevation = FableDimens.gridHalf
    ) {
        // The caller's modifier is applied here and again to both Rows below, so anything passed
        // in affects each of those three layouts.
        Column(
            modifier = modifier
                .wrapContentHeight()
                .padding(0.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The fixed grid9 height sets the bar's height, and every child is centered vertically
            // within it.
            Row(
                modifier = modifier.height(FableDimens.grid9),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Padding comes before background, so the top gap sits outside the gray circle,
                // and the 40dp size applies only to the circle inside it.
                IconButton(
                    modifier = Modifier
                        .padding(top = FableDimens.grid1)
                        .background(
                            color = FableColors.Legacy.lightestGray,
                            shape = CircleShape
                        ).size(40.dp),
                    onClick = { onEvent(GroupChatConversationEvent.OnBackButtonClick) }
                ) {
                    Icon(
                        modifier = Modifier,
                        painter = painterResource(id = co.lanvizo.core.map.R.drawable.ic_chat_back_arrow_ios),
                        contentDescription = "ic_back_arrow",
                        tint = FableColors.black
                    )
                }
                // weight(1F) makes this area fill all the width left between the two buttons. The
                // whole area is clickable, not just the avatars.
                Row(
                    modifier = modifier
                        .weight(1F)
                        .clickable { onEvent(GroupChatConversationEvent.OnHeaderProfileClick) },
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // ParticipantAvatars gets the full user list unchanged, so any trimming or
                    // overflow handling for long lists is up to it.
                    ParticipantAvatars(participants = chatUsers)
                }
                // The menu button uses a grid7 size and no extra padding, unlike the back button.
                IconButton(
                    modifier = Modifier.size(FableDimens.grid7),
                    onClick = {
                        onEvent(
                            GroupChatConversationEvent.OnHeaderOptionClick
                        )
                    }
                ) {
                    Icon(
                        painter = painterResource(id = co.lanvizo.core.map.R.drawable.menu_icon),
                        contentDescription = "",
                        tint = FableColors.black
                    )
                }
            }
        }
    }
}

// ──────────────────────────────
// Previews
// ──────────────────────────────
@Preview
@Composable
fun GroupChatHeaderPreview() {
    // Eight identical placeholder users show the header with a crowded participant list, and the
    // empty onEvent makes every tap do nothing.
    GroupChatConversationHeader(
        chatUsers = listOf(
            ChatUser("", "", "", "joined", false),
            ChatUser("", "", "", "joined", false),
            ChatUser("", "", "", "joined", false),
            ChatUser("", "", "", "joined", false),
            ChatUser("", "", "", "joined", false),
            ChatUser("", "", "", "joined", false),
            ChatUser("", "", "", "joined", false),
            ChatUser("", "", "", "joined", false),
        ),
        onEvent = {},
    )
}
