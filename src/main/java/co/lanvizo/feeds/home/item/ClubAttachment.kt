/*
 * Draws a tappable club card, with a weighted text column holding the club title and a moderator
 * byline on the left and a fixed-size, rounded, cropped thumbnail on the right. A tap anywhere on
 * the row hands the club id to onClick, so the caller decides what happens next.
 * ClubAttachmentPreview renders it with a sample club and a no-op click handler.
 */
package co.lanvizo.feeds.home.item

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import co.lanvizo.data.ActivityObject.ActivityClub
import co.lanvizo.data.ActivityObject.ActivityClubCreator
import co.lanvizo.data.ModeratorType
import co.lanvizo.feeds.R
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.toActionedByName
import coil.compose.AsyncImage

@Composable
fun ClubAttachment(
    club: ActivityClub,
    modifier: Modifier = Modifier,
    onClick: (String) -> Unit,
) {
    // Min intrinsic height gives the row the height of its tallest child. That bounds the column's
    // fillMaxHeight, so the column's Bottom arrangement can seat a short title and byline level
    // with the bottom edge of the grid8 image rather than at the top.
    Row(
        modifier = modifier
            .background(FableColors.white)
            .fillMaxWidth()
            .height(IntrinsicSize.Min)
            .clickable { onClick(club.id) },
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        // Weight 1 gives the column whatever width the image leaves, so a long title ellipsizes
        // after two lines instead of squeezing the image.
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .padding(end = FableDimens.grid1)
                .weight(1f),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = club.title,
                color = FableColors.graphite,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = FableTextStyles.SubHead.s,
            )

            // The byline comes from the MODERATOR type and the creator's display name; a null
            // creator passes null for the name.
            Text(
                text = ModeratorType.MODERATOR.toActionedByName(
                    LocalContext.current.resources,
                    club.creator?.display_name
                ),
                modifier = Modifier.padding(end = FableDimens.grid1),
                color = FableColors.pewterGrey,
                maxLines = 2,
                style = FableTextStyles.Labels.l,
            )
        }
        // An empty hero_image falls back to the creator's picture, and with no creator the model
        // becomes null.
        AsyncImage(
            model = club.hero_image.ifEmpty { club.creator?.pic },
            contentDescription = stringResource(R.string.content_description_club_image),
            modifier = Modifier
                .size(FableDimens.grid8)
                .clip(RoundedCornerShape(FableDimens.grid2)),
            contentScale = ContentScale.Crop
        )
    }
}

@Composable
fun ClubAttachmentPreview() {
    ClubAttachment(
        ActivityClub(
            id = "",
            title = "Test Club Title",
            creator = ActivityClubCreator(
                id = "",
                display_name = "Club Moderator",
            )
        ),
        onClick = {},
    )
}
