/*
 * Turns a MilestoneRoom into a full-width row whose tap is wrapped in a
 * CustomClubDetailMilestoneEvent and passed to the shared club-detail event handler; a preview
 * renders a sample room.
 */
package co.lanvizo.fable.ui.main.club.detail.customclubs.clubmilestones

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import co.lanvizo.fable.ui.main.club.detail.customclubs.CustomClubDetailEvent
import co.lanvizo.fable.ui.main.club.detail.customclubs.CustomClubDetailMilestoneEvent
import co.lanvizo.fable.ui.main.club.detail.customclubs.MilestoneRoom
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles

/**
 * One room row of a milestone group: its title and, when it has any, its unread count. A tap
 * reports the room id.
 */
@Composable
fun MilestoneItem(
    milestone: MilestoneRoom,
    onEvent: (CustomClubDetailEvent) -> Unit
) {
    // Padding comes after clickable, so the ripple covers the padded area.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onEvent(CustomClubDetailMilestoneEvent.OnMilestoneTap(milestone.milestoneRoomId)) }
            .padding(horizontal = FableDimens.grid1pt5, vertical = FableDimens.grid1),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Long titles are cut to one line with an ellipsis, and the weight gives the title all the
        // width the count leaves free.
        Text(
            modifier = Modifier.weight(1f),
            text = milestone.milestoneRoomTitle,
            style = FableTextStyles.Body.m,
            color = FableColors.graphite,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        // The count is nullable: null, zero or a negative value hides it, so a room with 2 unread
        // shows 2 and one with none shows only its title; unlike the room and discussion rows, the
        // count is always graphite.
        milestone.unread_count?.takeIf { it > 0 }?.let {
            Text(
                modifier = Modifier.padding(start = FableDimens.grid1),
                text = it.toString(),
                style = FableTextStyles.ButtonsLinks.m,
                color = FableColors.graphite
            )
        }
    }
}

@Preview(showBackground = true)
@Composable
fun MileStoneItemPreview() {
    MilestoneItem(
        milestone = MilestoneRoom("room", "Chapters 1-3", 2),
        onEvent = {}
    )
}
