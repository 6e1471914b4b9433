/*
 * Renders a club shared in a feed post as a tappable rounded card with a hero image, a centered
 * title, optional about text and a button. Both the card and the button send the same
 * HomeFeedItemEvent.OnClubClick with the club's id, paired with the activity item, so the caller
 * handles the two taps identically. The preview composable below shows it with placeholder data.
 */
package co.lanvizo.feeds.home.post.detail

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview

import co.lanvizo.data.ActivityObject
import co.lanvizo.data.UserActivity
import co.lanvizo.feeds.R
import co.lanvizo.feeds.home.item.HomeFeedItemEvent
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.views.FableButton

import coil.compose.AsyncImage
import coil.request.ImageRequest

/**
 * Holds no state and only reports events; item is passed back so the caller knows which feed
 * activity the club came from.
 */
@Composable
fun PostClub(
    item: UserActivity,
    club: ActivityObject.ActivityClub,
    onItemEvent: (UserActivity, HomeFeedItemEvent) -> Unit,
) {
    // Modifier order matters here: the outer horizontal padding sits outside the clickable area,
    // while the background and inner padding are inside it, so the tappable region matches the
    // pale card.
    Column(
        modifier = Modifier
            .padding(horizontal = FableDimens.grid3)
            .clickable {
                onItemEvent(
                    item,
                    HomeFeedItemEvent.OnClubClick(club.id),
                )
            }
            .background(
                color = FableColors.pearlExtraLight,
                shape = RoundedCornerShape(size = FableDimens.grid2),
            )
            .padding(horizontal = FableDimens.grid2pt5, vertical = FableDimens.grid3),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // ImageRequest.Builder needs a Context, so it is read from the composition here.
        val context = LocalContext.current
        // The image box keeps full width and a fixed grid36 height whether or not the image has
        // loaded. FillWidth scales the image to that width, and the rounded clip trims anything
        // past the box.
        AsyncImage(
            model = ImageRequest.Builder(context = context)
                .data(club.hero_image)
                .build(),
            contentDescription = club.title,
            contentScale = ContentScale.FillWidth,
            modifier = Modifier
                .clip(shape = RoundedCornerShape(size = FableDimens.grid3))
                .fillMaxWidth()
                .height(height = FableDimens.grid36),
        )
        Text(
            text = club.title,
            modifier = Modifier.padding(top = FableDimens.grid3),
            style = FableTextStyles.Headers.s,
            color = FableColors.graphite,
            textAlign = TextAlign.Center,
        )
        // When about_us is empty, the text and its padding are skipped, so the button's top
        // padding follows the title directly; text made only of whitespace still renders.
        if (club.about_us.isNotEmpty()) {
            Text(
                text = club.about_us,
                style = FableTextStyles.Body.m,
                color = FableColors.graphite,
                modifier = Modifier.padding(top = FableDimens.grid1, bottom = FableDimens.grid1),
                textAlign = TextAlign.Center,
            )
        }
        // Button
        FableButton(
            text = stringResource(R.string.check_out_the_club),
            modifier = Modifier.padding(top = FableDimens.grid1),
            textStyle = FableTextStyles.ButtonsLinks.l,
            textColor = FableColors.graphite,
            onClick = {
                onItemEvent(
                    item,
                    HomeFeedItemEvent.OnClubClick(club.id),
                )
            },
        )
    }
}

/**
 * Empty ids and a no-op handler mean taps in the preview do nothing.
 */
@Preview
@Composable
fun PostClubPreview() {
    PostClub(
        item = UserActivity("", ""),
        club = ActivityObject.ActivityClub("", "Test Club Name", "Test Club Title"),
        onItemEvent = { _, _ -> },
    )
}
