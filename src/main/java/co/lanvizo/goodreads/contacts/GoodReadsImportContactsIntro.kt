/*
 * Draws the intro of the contacts import: a stacked pair of images, a title and subtitle, then two
 * buttons held at the bottom. The buttons do no work of their own. Each one only sends an event,
 * OnStart or OnBackToFableClick, to the onEvent callback the caller supplies, so all handling
 * happens wherever that callback leads. The last function draws the screen with a callback that
 * ignores every event.
 */
package co.lanvizo.goodreads.contacts

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import co.lanvizo.goodreads.R
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.views.FableButton

@Composable
fun GoodReadsImportFriendsIntro(onEvent: (GoodReadsImportContactsEvent) -> Unit) {
    // Background comes before padding, so the colour also fills the grid8 top and grid3 bottom
    // padding.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(FableColors.pearlExtraLight)
            .padding(
                top = FableDimens.grid8,
                bottom = FableDimens.grid3
            )
    ) {
        // Both images are aligned to the bottom-right corner. The illustration is drawn second, so
        // it paints over the line decoration.
        Box(contentAlignment = Alignment.BottomEnd) {
            // Bottom padding lifts the line above the box bottom. The offset then shifts it left
            // by grid3 without changing the space it takes in layout.
            Image(
                painter = painterResource(id = R.drawable.line_decoration),
                contentDescription = null,
                modifier = Modifier
                    .padding(bottom = FableDimens.grid3)
                    .fillMaxWidth()
                    .offset(x = -FableDimens.grid3)
            )
            // Crop scales the illustration to fill its bounds at its own aspect ratio and cuts off
            // whatever overflows.
            Image(
                painter = painterResource(id = R.drawable.goodreads_friends_intro),
                contentDescription = null,
                contentScale = ContentScale.Crop
            )
        }
        // Only top padding is set, so this spacer is a fixed grid2pt5 gap.
        Spacer(modifier = Modifier.padding(top = FableDimens.grid2pt5))
        Text(
            text = stringResource(id = R.string.goodreads_contact_import_intro_title),
            modifier = Modifier.padding(horizontal = FableDimens.grid3),
            color = FableColors.graphite,
            textAlign = TextAlign.Start,
            style = FableTextStyles.Headers.m
        )
        Text(
            text = stringResource(id = R.string.goodreads_contact_import_intro_subtitle),
            modifier = Modifier.padding(horizontal = FableDimens.grid3),
            color = FableColors.graphiteLight,
            textAlign = TextAlign.Start,
            style = FableTextStyles.Body.m
        )
        // This is the Column's only weighted child, so it takes all leftover height and pushes
        // both buttons to the bottom.
        Spacer(modifier = Modifier.weight(1F))
        FableButton(
            text = stringResource(id = R.string.goodreads_contact_import_positive_action),
            modifier = Modifier.padding(horizontal = FableDimens.grid3),
            textStyle = FableTextStyles.ButtonsLinks.l,
            onClick = { onEvent(GoodReadsImportContactsEvent.OnStart) }
        )
        Spacer(modifier = Modifier.padding(top = FableDimens.grid1))
        // Unlike the first button, this one passes graphite as contentColor and white as
        // textColor.
        FableButton(
            text = stringResource(id = R.string.goodreads_contact_import_negative_action),
            modifier = Modifier.padding(horizontal = FableDimens.grid3),
            contentColor = FableColors.graphite,

            textStyle = FableTextStyles.ButtonsLinks.l,
            textColor = FableColors.white,
            onClick = { onEvent(GoodReadsImportContactsEvent.OnBackToFableClick) }
        )
    }
}

/**
 * The callback ignores every event, so neither button has any effect here.
 */
@Composable
fun GoodReadsImportFriendsIntroPreview() {
    GoodReadsImportFriendsIntro(onEvent = { })
}
