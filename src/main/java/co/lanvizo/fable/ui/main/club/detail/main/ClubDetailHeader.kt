/*
 * Draws a fixed-height club hero banner from a ClubDetailHeaderState. A cropped background image
 * sits at the bottom of the stack, a gradient image is laid over it, and the title is drawn on top
 * in the bottom-left corner.
 */
package co.lanvizo.fable.ui.main.club.detail.main

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.tooling.preview.Preview
import co.lanvizo.fable.R
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import coil.compose.AsyncImage
import coil.request.ImageRequest

@Composable
fun ClubDetailHeader(state: ClubDetailHeaderState) {
    Box(
        modifier = Modifier
            .height(height = dimensionResource(R.dimen.reading_club_hero_image_height))
            .fillMaxWidth(),
        contentAlignment = Alignment.BottomStart
    ) {
        // One context is read here and shared by both image requests below.
        val context = LocalContext.current
        // The remote URL wins when non-null; otherwise the Elvis operator falls back to the
        // bundled resource, so a null URL still shows a local image.
        AsyncImage(
            model = ImageRequest.Builder(context)
                .data(state.toolbarImageUrl ?: state.toolbarImageResource)
                .build(),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )
        // Children of a Box are drawn in order, so this gradient covers the photo and lies beneath
        // the title. It sets no contentScale, so Coil's default Fit applies.
        AsyncImage(
            model = ImageRequest.Builder(context)
                .data(state.toolbarGradientResource)
                .build(),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
        )
        // This is drawn last, so it stays visible over both images. The Box's BottomStart
        // alignment anchors it, and the padding insets it from the edges.
        Text(
            text = state.title,
            modifier = Modifier
                .padding(
                    start = FableDimens.grid2,
                    bottom = FableDimens.gridHalf
                ),
            style = FableTextStyles.Headers.m.copy(color = FableColors.Legacy.fullDark)
        )
    }
}

@Preview
@Composable
fun ClubDetailHeaderPreview() {
    // The arguments are positional, so what each value feeds depends on the parameter order of
    // ClubDetailHeaderState.
    ClubDetailHeader(
        state = ClubDetailHeaderState(
            "Club Title",
            false,
            0,
            co.lanvizo.ui.R.color.grey_color,
            0,
            null,
            co.lanvizo.ui.R.color.primary
        )
    )
}
