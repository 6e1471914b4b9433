/*
 * Draws a small book cover tile with overlays. The cover image loaded through Coil fills a
 * rounded, fixed-height box. A vertical gradient sits below a top inset and fades from transparent
 * into the given background color. An optional emoji and a white star rating sit at the bottom
 * center. The Box draws its three children in declaration order, so the gradient covers the image
 * and the column covers both.
 */
package co.lanvizo.feeds.review

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import co.lanvizo.data.Emoji
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.R
import co.lanvizo.ui.views.ColorableStarRow
import co.lanvizo.uiutils.BookCoverConstants
import co.lanvizo.uiutils.contentDescription
import co.lanvizo.uiutils.resource
import coil.compose.AsyncImage
import coil.request.ImageRequest

@Composable
fun BookCoverWithOverlays(coverUrl: String?, backgroundColor: Color, title: String, emoji: Emoji?, rating: Float) {
    // Height is fixed at grid8 and width follows from the aspect ratio; clipping here also rounds
    // the corners of the image and gradient drawn inside.
    Box(
        modifier = Modifier
            .height(FableDimens.grid8)
            .aspectRatio(BookCoverConstants.BOOK_COVER_ASPECT_RATIO)
            .clip(RoundedCornerShape(FableDimens.gridHalf))
    ) {
        // Shows the placeholder drawable until the cover arrives; Crop scales to fill the box
        // while keeping proportions, trimming any overflow.
        AsyncImage(
            model = ImageRequest.Builder(LocalContext.current)
                .data(coverUrl)
                .placeholder(R.drawable.placeholder_book)
                .build(),
            contentDescription = title,
            contentScale = ContentScale.Crop
        )
        // The top grid3 of the cover stays unshaded, and the shade goes from fully transparent to
        // the opaque background color at the bottom edge.
        Box(
            modifier = Modifier
                .padding(top = FableDimens.grid3)
                .fillMaxSize()
                .background(
                    brush = Brush.verticalGradient(listOf(backgroundColor.copy(alpha = 0f), backgroundColor))
                )
        )
        // Bottom arrangement pushes the emoji and stars to the lower edge, centered horizontally.
        Column(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.Bottom, horizontalAlignment = Alignment.CenterHorizontally) {
            // Without an emoji only the star row is shown.
            if (emoji != null) {
                AsyncImage(
                    model = ImageRequest.Builder(LocalContext.current)
                        .data(emoji.resource())
                        .build(),
                    contentDescription = stringResource(emoji.contentDescription()),
                    modifier = Modifier.size(FableDimens.grid3)
                )
            }
            // Stars are drawn in white at a fixed 42 dp width over the darkest part of the
            // gradient.
            ColorableStarRow(
                rating = rating,
                color = FableColors.Legacy.white,
                modifier = Modifier.width(42.dp),
                weight = 0.2f,
            )
        }
    }
}

/**
 * Renders the tile with an empty cover URL and title, the MAD emoji and a 3.5 rating.
 */
@Preview
@Composable
fun BookCoverWithOverlaysPreview() {
    BookCoverWithOverlays(
        coverUrl = "",
        backgroundColor = FableColors.Legacy.skyBlue,
        title = "",
        emoji = Emoji.MAD,
        rating = 3.5f
    )
}
