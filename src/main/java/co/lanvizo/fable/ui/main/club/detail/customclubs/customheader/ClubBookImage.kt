/*
 * Loads a club header picture from a HeaderClubItem with Coil and shows it as a fixed-size square
 * centred in a Column, with a bird drawable used both while loading and on failure. The picture
 * gets rounded corners twice: Coil transforms the bitmap, and Compose clips the composable.
 */
package co.lanvizo.fable.ui.main.club.detail.customclubs.customheader

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview

import co.lanvizo.fable.ui.main.club.detail.customclubs.HeaderClubItem
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.R

import coil.compose.AsyncImage
import coil.request.ImageRequest
import coil.size.Scale
import coil.transform.RoundedCornersTransformation

/**
 * Declared on ColumnScope so that align(Alignment.CenterHorizontally) is available; it is only
 * callable inside a Column.
 */
@Composable
fun ColumnScope.ClubBookImage(headerClubItem: HeaderClubItem) {
    // Coil fits the image into the request size, and FillHeight with TopCenter then scales it to
    // the box height, anchored at the top.
    AsyncImage(
        model = ImageRequest.Builder(LocalContext.current)
            .data(headerClubItem.picture)
            .transformations(RoundedCornersTransformation(4f))
            .scale(Scale.FIT)
            .placeholder(R.drawable.ic_gr_bird)
            .error(R.drawable.ic_gr_bird)
            .build(),
        contentDescription = headerClubItem.title,
        modifier = Modifier 
            .height(FableDimens.grid21pt5)
            .width(FableDimens.grid21pt5)
            .align(Alignment.CenterHorizontally)
            .padding(top = FableDimens.gridHalf)
            .clip(RoundedCornerShape(FableDimens.grid1pt5)),
        contentScale = ContentScale.FillHeight,
        alignment = Alignment.TopCenter,
    )
}

/**
 * Wraps the image in a plain Column because ClubBookImage needs a ColumnScope receiver.
 */
@Preview
@Composable
fun ClubBookImagePreview() {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Uses HeaderClubItem's default constructor values, so the preview shows whatever those
        // defaults produce, or the bird drawable.
        ClubBookImage(
            headerClubItem = HeaderClubItem()
        )
    }
}
