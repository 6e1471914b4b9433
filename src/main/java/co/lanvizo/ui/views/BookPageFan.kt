/*
 * Draws a book cover fanned between two tilted page images, as three overlapping children of the
 * caller's Box: a translucent page turned right, the cover loaded by Coil, then a page turned
 * left. A Box paints children in call order, so the first page sits under the cover and the last
 * over it, and reordering the calls changes the stacking. Only the cover forwards taps, and color
 * outlines both pages.
 */
package co.lanvizo.ui.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.R
import co.lanvizo.ui.withHsvSaturation
import co.lanvizo.ui.withHsvValue
import coil.compose.AsyncImage
import coil.request.ImageRequest

/**
 * Declared on BoxScope so it can only be called inside a Box, whose alignment all three children
 * share before their own offsets move them.
 */
@Composable
fun BoxScope.BookPageFan(
    color: Color,
    imageUrl: String?,
    contentDescription: String?,
    onBookTap: () -> Unit
) {
    // Page tilted to the right, behind the cover
    Image(
        painter = painterResource(id = R.drawable.book_page),
        contentDescription = null,
        modifier = Modifier
            .offset(x = FableDimens.grid8, y = FableDimens.grid3)
            .rotate(10f)
            .width(118.dp)
            .wrapContentHeight()
            .background(Color.White, RoundedCornerShape(FableDimens.gridHalf))
            .border(2.dp, color, RoundedCornerShape(FableDimens.gridHalf))
            .alpha(0.6f)
    )
    val context = LocalContext.current
    // Coil shows the placeholder drawable until the image at imageUrl has loaded; the request is
    // built again on every recomposition.
    val imageRequest = ImageRequest.Builder(context)
        .data(imageUrl)
        .placeholder(R.drawable.placeholder_book)
        .build()
    // Height fixes the size and aspectRatio derives the width, 217dp × 0.69 ≈ 149.7dp, and Crop
    // fills that box before the rounded clip.
    AsyncImage(
        model = imageRequest,
        contentDescription = contentDescription,
        modifier = Modifier
            .offset(y = FableDimens.grid2)
            .height(217.dp)
            .aspectRatio(0.69f)
            .clip(RoundedCornerShape(FableDimens.grid1))
            .clickable { onBookTap() },
        contentScale = ContentScale.Crop
    )
    // Page tilted to the left, drawn over the cover
    Image(
        painter = painterResource(id = R.drawable.book_page),
        contentDescription = null,
        modifier = Modifier
            .offset(x = -FableDimens.grid8, y = FableDimens.grid3)
            .rotate(-10f)
            .width(118.dp)
            .wrapContentHeight()
            .border(2.dp, color, RoundedCornerShape(FableDimens.gridHalf)),
        contentScale = ContentScale.Fit
    )
}

@Preview
@Composable
fun PreviewBookPageFan() {
    val color = Color(0xFFD0A526)
    // Bottom-centre alignment keeps the fan on the lower edge, and the side padding leaves room
    // for the pages shifted by grid8 either way.
    Box(
        modifier = Modifier
            .wrapContentSize()
            .background(color)
            .padding(
                start = FableDimens.grid12,
                end = FableDimens.grid12,
                top = FableDimens.grid3,
            ),
        contentAlignment = Alignment.BottomCenter
    ) {
        // Saturation 0.4 and value 1 turn the gold backdrop into a paler tint for the page
        // borders; empty strings are passed for URL and description.
        BookPageFan(
            color.withHsvSaturation(0.4f).withHsvValue(1f), "",
            "", { }
        )
    }
}
