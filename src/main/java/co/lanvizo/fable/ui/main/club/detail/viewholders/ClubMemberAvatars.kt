/*
 * Shows up to three overlapping member avatars from the snapshot list, with the club's member
 * count text below them. The whole column is one tap target that reports OnMembersClick through
 * onEvent.
 */
package co.lanvizo.fable.ui.main.club.detail.viewholders

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import co.lanvizo.fable.R
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles

/**
 * memberCount is shown as given and is not checked against the list, so the count can exceed the
 * number of avatars. URLs past index 2 are ignored.
 */
@Composable
fun ClubMemberAvatars(
    memberPicsSnapShot: List<String>,
    memberCount: Int,
    onEvent: (ModeratorItemEvent) -> Unit
) {
    Column(
        modifier = Modifier
            .wrapContentWidth()
            .clickable {
                // Putting clickable on the Column makes the avatars and the count one tap area, so
                // either one sends the same event.
                onEvent(ModeratorItemEvent.OnMembersClick)
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.End,
    ) {
        Row(
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start
        ) {
            // Reversed: i == 2 first (leftmost/back), 0 last (rightmost/front)
            // Farthest card (index 2) gets the largest offset

            if (memberPicsSnapShot.size > 2) {
                // Each size check guards its index, so a list of two URLs draws only indices 1 and
                // 0. offset moves the drawing without changing the layout, so the shifted images
                // slide under the later, unshifted ones.
                BorderedUserImage(
                    modifier = Modifier.offset(x = FableDimens.grid2),
                    picUrl = memberPicsSnapShot[2],
                    size = FableDimens.grid3pt5,
                    imageSize = FableDimens.grid3,
                    color = FableColors.white
                )
            }
            if (memberPicsSnapShot.size > 1) {
                BorderedUserImage(
                    modifier = Modifier.offset(x = FableDimens.grid1),
                    picUrl = memberPicsSnapShot[1],
                    size = FableDimens.grid3pt5,
                    imageSize = FableDimens.grid3,
                    color = FableColors.white
                )
            }
            // With an empty list no image is drawn, and only the count text remains.
            if (memberPicsSnapShot.isNotEmpty()) {
                BorderedUserImage(
                    picUrl = memberPicsSnapShot[0],
                    size = FableDimens.grid3pt5,
                    imageSize = FableDimens.grid3,
                    color = FableColors.white
                )
            }
        }
        // Member count
        Text(
            text = stringResource(R.string.club_detail_member_count, memberCount),
            style = FableTextStyles.Body.m.copy(color = FableColors.pewterGrey)
        )
    }
}
