/*
 * Draws a home-feed announcement card: an image with rounded top corners above a tinted row of
 * text and a button, whose rounded bottom corners complete the card shape. One click handler
 * serves both the whole card and its button. That handler sends either an app-update event or a
 * deep-link event carrying the action path. The showAppUpdate flag replaces the announcement's
 * text and button label with string resources and switches the event to OnAppUpdate. The preview
 * function builds a sample announcement with the flag off.
 */
package co.lanvizo.feeds.home.item

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import co.lanvizo.data.ActivityAction
import co.lanvizo.data.ActivityObject
import co.lanvizo.feeds.R
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles

/**
 * Sample card with showAppUpdate false and a no-op onEvent, so it shows the announcement's own
 * text and "Edit" label and its clicks do nothing.
 */
@Composable
fun ItemAnnouncementPreview() {
    ItemAnnouncement(
        announcement = ActivityObject.ActivityHFAnnouncement(
            id = "1",
            image = "https://cdn.example/hf_nudges/genres.jpg",
            text = "Update your preferences to get better suggestions",
            action = ActivityAction(
                type = "DeepLink",
                path = "/app/settings/manage-genres",
                label = "Edit",
            ),
        ),
        showAppUpdate = false,
        onEvent = {},
    )
}

@Composable
internal fun ItemAnnouncement(
    announcement: ActivityObject.ActivityHFAnnouncement,
    showAppUpdate: Boolean,
    modifier: Modifier = Modifier,
    onEvent: (event: HomeFeedItemEvent) -> Unit,
) {
    // Built once and passed to both the Column's clickable and the Button, so a tap anywhere on
    // the card or on the button sends the same event.
    val onClick = {
        onEvent(
            if (showAppUpdate) {
                HomeFeedItemEvent.OnAppUpdate
            } else {
                // A null action path becomes an empty string, so the event is still sent; the
                // preview's "/app/settings/manage-genres" would be passed unchanged.
                HomeFeedItemEvent.OnDeepLinkClick(announcement.action.path.orEmpty())
            }
        )
    }
    Column(
        modifier = modifier.clickable(onClick = onClick),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // FillWidth scales the image to the available width and keeps its aspect ratio. Only the
        // top corners are clipped because the row below supplies the rounded bottom.
        AsyncImage(
            model = announcement.image,
            contentDescription = stringResource(id = R.string.content_description_announcement),
            modifier = Modifier.clip(
                RoundedCornerShape(
                    topStart = FableDimens.Grid2pt5,
                    topEnd = FableDimens.Grid2pt5,
                    bottomEnd = 0.dp,
                    bottomStart = 0.dp,
                )
            ),
            contentScale = ContentScale.FillWidth
        )
        // The background comes before the padding, so the tint and the rounded bottom corners
        // cover the padded area as well as the content.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = FableColors.PearlUltraLight,
                    shape = RoundedCornerShape(
                        topStart = 0.dp,
                        topEnd = 0.dp,
                        bottomStart = FableDimens.Grid2pt5,
                        bottomEnd = FableDimens.Grid2pt5,
                    ),
                )
                .padding(FableDimens.Grid2pt5),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically

        ) {
            // weight(1f) gives the text all the width the button leaves free, so long text wraps
            // instead of pushing the button out of the row.
            Text(
                text = if (showAppUpdate) {
                    stringResource(id = R.string.announcement_update_app)
                } else {
                    announcement.text
                },
                modifier = Modifier
                    .weight(1f)
                    .padding(end = FableDimens.Grid1pt5),
                color = FableColors.Graphite,
                style = FableTextStyles.Body.M,
            )
            Button(
                onClick = onClick,
                colors = ButtonDefaults.buttonColors(containerColor = FableColors.Graphite),
                content = {
                    val label = if (showAppUpdate) {
                        stringResource(id = R.string.announcement_update_app_action)
                    } else {
                        // A null label becomes an empty string, which leaves a button with no
                        // visible text.
                        announcement.action.label.orEmpty()
                    }
                    Text(text = label, color = FableColors.White, style = FableTextStyles.ButtonsLinks.M)
                },
            )
        }
    }
}
