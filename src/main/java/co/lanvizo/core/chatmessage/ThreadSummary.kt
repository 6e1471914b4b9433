/*
 * Draws a thread summary row: a cluster of overlapping circular participant avatars followed by a
 * pluralized reply count. ThreadSummary lays out the row and hands the avatars to
 * ParticipantAvatars. ParticipantAvatars stacks one Box per participant inside a shared Box. Each
 * Box is padded further from the start, so later avatars are drawn over earlier ones. An editor or
 * moderator badge can be pinned to an avatar's bottom-end corner.
 */
package co.lanvizo.core.chatmessage

import androidx.compose.foundation.Image
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import co.lanvizo.data.ReplyParticipant
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.R
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation

@Composable
fun ThreadSummary(
    count: Int,
    participants: List<ReplyParticipant>,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // With an empty participant list, the avatar Box has no content, and only the reply count
        // text is shown.
        ParticipantAvatars(participants)
        // getQuantityString uses count both to choose the plural form and as the format argument,
        // so a count of 4 selects the plural form for 4 and fills in "4".
        Text(
            text = LocalContext.current.resources.getQuantityString(R.plurals.num_replies, count, count),
            modifier = Modifier.padding(start = FableDimens.grid1),
            style = FableTextStyles.SubHead.s,
        )
    }
}

@Composable
fun ParticipantAvatars(participants: List<ReplyParticipant>) {
    // Avatar number i (counting from zero) gets a start padding of i times this offset, so the
    // third avatar starts at 2 × grid2.
    val offset = FableDimens.grid2
    val avatarSize = FableDimens.grid4
    // This is a plain local var, not Compose state, so it restarts at zero on every recomposition
    // and only accumulates within one pass over the list.
    var currentOffset = 0.dp
    Box {
        participants.forEach {
            // This Box wraps the padded avatar, so the badge's BottomEnd alignment lands on the
            // avatar's own corner and not on the whole cluster.
            Box {
                Image(
                    painter = rememberAsyncImagePainter(
                        model = ImageRequest.Builder(LocalContext.current)
                            .data(it.pic)
                            .transformations(CircleCropTransformation())
                            .placeholder(R.drawable.ic_gr_bird)
                            .build()
                    ),
                    contentDescription = null,
                    modifier = Modifier
                        // each avatar is shifted further from the start so that they overlap
                        .padding(start = currentOffset)
                        .size(avatarSize)
                        .border(BorderStroke(2.dp, FableColors.Legacy.white), shape = CircleShape)
                )
                // Editor is checked first, so a participant flagged as both editor and moderator
                // shows only the editor badge.
                if (it.is_editor) {
                    Image(
                        painter = painterResource(R.drawable.badge_editor),
                        contentDescription = stringResource(R.string.editor_badge_content_description),
                        modifier = Modifier
                            .size(FableDimens.grid1pt5)
                            .align(Alignment.BottomEnd),
                    )
                } else if (it.is_moderator) {
                    Image(
                        painter = painterResource(R.drawable.badge_moderator),
                        contentDescription = stringResource(R.string.moderator_badge_content_description),
                        modifier = Modifier
                            .size(FableDimens.grid1pt5)
                            .align(Alignment.BottomEnd),
                    )
                }
            }
            // The offset is increased after the avatar is drawn, so the first avatar has no
            // padding.
            currentOffset += offset
        }
    }
}

@Preview
@Composable
fun ThreadSummaryPreview() {
    ThreadSummary(
        4, listOf(
        ReplyParticipant(
            id = "id1",
            display_name = "Participant 1",
            pic = "https://picsum.photos/300/300"
        ),
        ReplyParticipant(
            id = "id2",
            display_name = "Participant 2",
            pic = "https://picsum.photos/300/300"
        )
    ))
}
