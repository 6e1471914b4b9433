/*
 * Renders one chat room of a custom club as a tappable row and wraps a tap in a room-tap event for
 * the club-detail event handler.
 */
package co.lanvizo.fable.ui.main.club.detail.customclubs.customrooms

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import co.lanvizo.fable.ui.main.club.detail.customclubs.CustomClubDetailEvent
import co.lanvizo.fable.ui.main.club.detail.customclubs.CustomClubDetailRoomEvent
import co.lanvizo.fable.ui.main.club.detail.customclubs.CustomRoom
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles

/**
 * One chat room row: emoji and name, then its unread count in [color] when there is any. A tap
 * reports the room id and whether a moderator created it.
 */
@Composable
fun RoomItem(
    room: CustomRoom,
    color: Color?,
    onEvent: (CustomClubDetailEvent) -> Unit
) {
    // createdManually is nullable, so null is sent as false; the padding follows clickable, so the
    // whole padded row takes taps.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onEvent(CustomClubDetailRoomEvent.OnRoomTap(room.roomId, room.createdManually == true)) }
            .padding(horizontal = FableDimens.grid1pt5, vertical = FableDimens.grid1),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null or empty emoji is dropped before joining, so the title is the emoji, a space and
        // the name, or only the name; it is cut to one line.
        Text(
            modifier = Modifier.weight(1f),
            text = listOfNotNull(room.emoji?.takeIf { it.isNotEmpty() }, room.name).joinToString(" "),
            style = FableTextStyles.Body.m,
            color = FableColors.graphite,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        // A null or non-positive count shows nothing; 4 unread shows 4 in the given colour, or in
        // graphite when no colour is passed.
        room.unreadCount?.takeIf { it > 0 }?.let {
            Text(
                modifier = Modifier.padding(start = FableDimens.grid1),
                text = it.toString(),
                style = FableTextStyles.ButtonsLinks.m,
                color = color ?: FableColors.graphite
            )
        }
    }
}
