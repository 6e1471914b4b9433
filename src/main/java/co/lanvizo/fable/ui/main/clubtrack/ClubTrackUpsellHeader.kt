/*
 * Draws a club track upsell header from a ClubTrackUpsellHeaderState: a fixed-height coloured
 * block behind a centred column holding a back button, title, optional subtitle, second subtitle
 * and optional remote illustration. Tapping the button sends Back through onEvent. The caller's
 * modifier is chained onto every child, so whatever it carries applies to each element separately.
 */
package co.lanvizo.fable.ui.main.clubtrack

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.size.Size
import co.lanvizo.fable.R
import co.lanvizo.textresource.TextResource
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles

@Composable
fun ClubTrackUpsellHeader(
    modifier: Modifier,
    onEvent: (ClubTrackUpsellEvent) -> Unit,
    state: ClubTrackUpsellHeaderState,
) {
    // The outer Box stacks its children, so the column below is drawn over the coloured block
    // rather than after it.
    Box {

        // Only paints the background, at a fixed 520dp, so column content taller than that runs
        // past the coloured area.
        Box(
            modifier = modifier
                .height(520.dp)
                .background(color = state.backgroundColor)
        )

        Column(
            modifier = modifier.padding(FableDimens.grid2),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // With a single button inside, SpaceBetween leaves it at the start edge.
            Row(
                modifier = modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top,
            ) {
                IconButton(onClick = { onEvent(ClubTrackUpsellEvent.Back) }, content = `ComposableSingletons$ClubTrackUpsellHeaderKt`.lambda_1 as @Composable () -> Unit)
            }
            Text(
                text = state.title,
                modifier = modifier.padding(horizontal = FableDimens.grid3),
                color = FableColors.Legacy.blackSwan,
                textAlign = TextAlign.Center,
                style = FableTextStyles.Headers.S,
            )

            // When subtitle1 is null both the spacer and the text are skipped, so no empty gap is
            // left under the title.
            state.subtitle1?.let { title ->

                Spacer(modifier = modifier.height(FableDimens.grid2))

                Text(
                    text = title.asString(LocalContext.current.resources),
                    modifier = modifier.padding(horizontal = FableDimens.grid3),
                    color = FableColors.Legacy.blackSwan,
                    textAlign = TextAlign.Center,
                    style = FableTextStyles.SubHead.L,
                )
            }
            // This 5dp gap is always drawn, because subtitle2 is not optional.
            Spacer(modifier = modifier.height(5.dp))
            Text(
                text = state.subtitle2,
                modifier = modifier.padding(horizontal = FableDimens.grid3),
                color = FableColors.Legacy.blackSwan,
                textAlign = TextAlign.Center,
                style = FableTextStyles.Body.L,
            )

            Spacer(modifier = modifier.height(FableDimens.grid3))

            // The illustration string is handed to Coil as request data; when it is null the image
            // and its space are omitted.
            state.illustration?.let {

                // Size.ORIGINAL makes Coil load the image at its intrinsic size rather than the
                // size of the layout slot.
                val painter: Painter = rememberAsyncImagePainter(
                    model = ImageRequest.Builder(LocalContext.current)
                        .data(it)
                        .size(Size.ORIGINAL)
                        .build(),
                )
                // ContentScale.Fit keeps the aspect ratio inside the 368dp height; a null
                // contentDescription leaves the image out of accessibility.
                Image(
                    painter = painter,
                    contentDescription = null,
                    modifier = modifier
                        .padding(horizontal = FableDimens.grid2)
                        .height(368.dp),
                    contentScale = ContentScale.Fit
                )
            }
        }
    }
}

/**
 * Renders the header with sample data and a no-op event handler.
 */
@Composable
fun ClubTrackHeaderPreview() {
    ClubTrackUpsellHeader(
        modifier = Modifier.fillMaxWidth(),
        state = ClubTrackUpsellHeaderState(
            backgroundColor = FableColors.Legacy.lightBlue,
            title = "Leading with Empathy",
            subtitle1 = TextResource.fromStringId(R.string.club_track_upsell_moderator, "Jordan Reed"),
            subtitle2 = "Head of Mindfulness at LinkedIn",
            illustration = "https://cdn.example/club_illustrations/club1_3.png"
        ),
        onEvent = { }
    )
}
