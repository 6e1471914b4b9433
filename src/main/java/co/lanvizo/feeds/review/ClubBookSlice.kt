/*
 * Draws a small book thumbnail for a club. It stacks three layers: a light grey rounded tile, an
 * inset accent shape whose color comes from a theme key, and the cover image loaded from a URL.
 * ClubBookSlice lays its children in a Box, so later children draw over earlier ones and the
 * accent shape sits behind the cover. getCorrespondingColor turns the theme key into that accent
 * color. The preview function renders one slice with empty URL and title strings.
 */
package co.lanvizo.feeds.review

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.R

import coil.compose.AsyncImage
import coil.request.ImageRequest

@Composable
fun ClubBookSlice(imageUrl: String?, title: String, themeColor: String?) {
    Box(
        modifier = Modifier
            .size(FableDimens.grid5)
            .background(
                FableColors.Legacy.greyLight,
                shape = RoundedCornerShape(FableDimens.gridHalf)
            )
    ) {
        // Padding comes before background here, so the accent shape is inset from the tile edges,
        // and fillMaxSize then fills only what remains inside that padding. The large topEnd
        // radius (grid6) rounds one corner far more than the other three.
        Box(
            modifier = Modifier
                .padding(
                    start = 7.dp,
                    top = FableDimens.grid1,
                    end = 7.dp,
                    bottom = FableDimens.gridHalf
                )
                .background(
                    getCorrespondingColor(themeColor),
                    shape = RoundedCornerShape(
                        topStart = 3.dp,
                        topEnd = FableDimens.grid6,
                        bottomEnd = 3.dp,
                        bottomStart = 3.dp
                    )
                )
                .fillMaxSize()
        )
        Column(
            modifier = Modifier.padding(
                start = 11.dp,
                top = FableDimens.gridHalf,
                end = 10.dp
            ),
        ) {
            // Coil loads imageUrl asynchronously and shows the placeholder drawable until the
            // image arrives. The title doubles as the accessibility description. A fixed height of
            // 28dp with aspect ratio 0.66 gives a width of about 18.5dp (28 × 0.66 = 18.48).
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(imageUrl)
                    .placeholder(R.drawable.placeholder_book)
                    .build(),
                contentDescription = title,
                contentScale = ContentScale.Fit,
                modifier = Modifier
                    .height(28.dp)
                    .aspectRatio(0.66f),
            )
        }
    }
}

// Maps a club theme key to its accent color; unknown or missing keys fall back to gray.
private fun getCorrespondingColor(themeColor: String?): Color {
    // A null key skips the lookup and reaches the gray return below.
    if (themeColor != null) {
        return when (themeColor) {
            "theme1" -> FableColors.Legacy.pinkMoon
            "theme2" -> FableColors.Legacy.primaryYellow
            "theme3" -> FableColors.Legacy.mint
            "theme4" -> FableColors.Legacy.skyBlue
            else -> FableColors.Legacy.mediumGray
        }
    }
    return FableColors.Legacy.mediumGray
}

@Composable
@Preview
fun ClubBookSlicePreview() {
    // "#9AE2BF" matches none of the theme1 to theme4 keys, so the accent shape in this preview
    // renders in mediumGray.
    ClubBookSlice("", "", "#9AE2BF")
}
