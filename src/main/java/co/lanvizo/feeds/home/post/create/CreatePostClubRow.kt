/*
 * Draws a one-row summary of the club attached to a post being created: an image, the club title
 * with a line naming who runs it, and a round button that removes the club. The row keeps no state
 * of its own. It reads the Club it is given and reports removal only by calling onEvent with
 * CreatePostEvent.RemoveClub, so the caller decides whether the club stays attached. A preview
 * function renders the row with sample club data.
 */
package co.lanvizo.feeds.home.post.create

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import co.lanvizo.data.Club
import co.lanvizo.data.User
import co.lanvizo.feeds.R
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.toActionedByName

import coil.compose.AsyncImage

@Composable
fun CreatePostClubRow(
    club: Club,
    modifier: Modifier = Modifier,
    onEvent: (CreatePostEvent) -> Unit
) {
    // The row has a fixed height of grid10. Its children sit centred vertically: the fixed-size
    // image first, then the text column, then the remove button.
    Row(
        modifier = modifier
            .height(FableDimens.grid10)
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // Uses the club's hero image when it has one and falls back to the creator's picture when
        // hero_image is null. The image is cropped to fill the grid8 square with rounded corners.
        AsyncImage(
            model = club.hero_image ?: club.creator.pic,
            contentDescription = stringResource(R.string.content_description_club_image),
            modifier = Modifier
                .size(FableDimens.grid8)
                .clip(
                    RoundedCornerShape(FableDimens.grid2)
                ),
            contentScale = ContentScale.Crop
        )
        // weight(1f) gives the text column whatever width the image and button leave over. Long
        // text is therefore ellipsized instead of pushing the button out of the row.
        Column(
            modifier = Modifier
                .padding(horizontal = FableDimens.grid1pt5)
                .fillMaxWidth()
                .weight(1f),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            // A null title shows as an empty string. Longer titles wrap to at most two lines
            // before ellipsizing.
            Text(
                text = club.title ?: "",
                color = FableColors.Graphite,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = FableTextStyles.SubHead.XS
            )
            // The resources come from the current context because toActionedByName takes a
            // Resources along with the creator's display name.
            val resources = LocalContext.current.resources
            Text(
                text = club.moderatorType.toActionedByName(
                    resources,
                    club.creator.display_name
                ),
                color = FableColors.PewterGreyLight,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = FableTextStyles.Labels.L
            )
        }
        // Tapping the button only sends RemoveClub. The row itself stays on screen until the
        // caller stops supplying a club.
        IconButton(
            onClick = { onEvent(CreatePostEvent.RemoveClub) },
            modifier = Modifier
                .border(1.dp, FableColors.SilverGrey, CircleShape)
                .size(FableDimens.grid4)

        ) {
            // The FAB icon is drawn rotated 45 degrees. Color.Unspecified keeps the drawable's own
            // colours instead of applying a tint.
            Icon(
                imageVector = ImageVector.vectorResource(id = R.drawable.fab_icon),
                contentDescription = stringResource(id = R.string.content_description_remove_club),
                tint = Color.Unspecified,
                modifier = Modifier.rotate(45f)
            )
        }
    }
}

/**
 * Builds a Club with only a title, a creator display name and an id, and passes a no-op onEvent so
 * the remove button does nothing.
 */
@Preview(group = "UserPost")
@Composable
fun CreatePostClubRowPreview() {
    CreatePostClubRow(
        club = Club(
            title = "Test Club Title",
            creator = User(display_name = "F. Scott Fitzgerald"),
            id = "1"
        ),
        onEvent = {}
    )
}
