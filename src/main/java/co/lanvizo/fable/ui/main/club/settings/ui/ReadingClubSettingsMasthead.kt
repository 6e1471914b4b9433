/*
 * Renders the club settings masthead section: a label, then a fixed 160 dp rounded box that shows
 * either an add-image prompt or the current image. The whole box is the tap target, so both states
 * send the same MastheadUpdate event. The receiver of onEvent decides what to offer.
 */
package co.lanvizo.fable.ui.main.club.settings.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import co.lanvizo.fable.R
import co.lanvizo.fable.ui.main.club.settings.ReadingClubSettingsEvent
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import coil.compose.AsyncImage

/**
 * The club's hero image; a tap sends MastheadUpdate, which offers replacing or removing it (or
 * cropping a new one when there is none).
 */
@Composable
fun ReadingClubSettingsMasthead(
    masthead: String?,
    onEvent: (ReadingClubSettingsEvent) -> Unit
) {
    // The label is emitted as a sibling before the box, so the caller's layout decides how the two
    // stack.
    ReadingClubSettingsLabel(stringResource(id = R.string.club_masthead))

    // Clip comes before background and clickable, so the grey fill and the touch ripple both stay
    // inside the rounded corners.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(160.dp)
            .clip(RoundedCornerShape(FableDimens.grid2))
            .background(FableColors.silverGreyLight)
            .clickable { onEvent(ReadingClubSettingsEvent.MastheadUpdate) },
        contentAlignment = Alignment.Center
    ) {
        // Both null and an empty string count as no image, so an empty URL never reaches the image
        // loader.
        if (masthead.isNullOrEmpty()) {
            Text(
                modifier = Modifier.padding(FableDimens.grid2),
                text = stringResource(id = R.string.club_settings_add_club_image_content_description),
                color = FableColors.pewterGrey,
                style = FableTextStyles.Body.s,
            )
        } else {
            // The image takes the full width, and Crop trims whatever does not fit its bounds,
            // which the box caps at 160 dp.
            AsyncImage(
                model = masthead,
                contentDescription = stringResource(id = R.string.club_settings_change_club_image_content_description),
                contentScale = ContentScale.Crop,
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
}
