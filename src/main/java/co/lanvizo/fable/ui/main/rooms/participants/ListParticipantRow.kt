/*
 * Renders one participant as a tappable row: the profile picture, then a column with the display
 * name and a relative time. A tap anywhere on the row sends OnProfileClick with the user's id
 * through onEvent.
 */
package co.lanvizo.fable.ui.main.rooms.participants

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import co.lanvizo.data.Voter
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles

@Composable
fun ListParticipantRow(
    item: Voter,
    onEvent: (ListParticipantsEvent) -> Unit
) {
    Row(
        modifier = Modifier
            .padding(bottom = FableDimens.grid2)
            .fillMaxWidth()
            .clickable {
                // A voter without a user sends OnProfileClick(null), so whoever handles onEvent
                // must cope with a null id.
                onEvent(
                    ListParticipantsEvent.OnProfileClick(item.user?.id)
                )
            },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // The picture gets the same onEvent callback, so it can send its own events.
        ListParticipantsProfilePicture(item = item, onEvent = onEvent)

        Column(
            modifier = Modifier
                .weight(1F, true)
                .padding(start = FableDimens.grid1),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The name line is left out when the user or the display name is null.
            item.user?.display_name?.let {
                Text(
                    text = it,
                    style = FableTextStyles.SubHead.xs,
                    color = FableColors.Legacy.blackSwan
                )
            }

            // created_at only decides whether this line shows; the text itself comes from
            // timeAgoText with the current context's resources.
            item.created_at?.let {
                Text(
                    text = item.timeAgoText(resources = LocalContext.current.resources),
                    style = FableTextStyles.Labels.l,
                    color = FableColors.Legacy.mediumDark
                )
            }
        }
    }
}
