/*
 * Draws a rounded, colored card that stands for a book list: a white inner panel holds an optional
 * full-size list cover image, with a row of three book cover slots laid over it. The slots are one
 * tall cover on the start side and two stacked covers that share the remaining width. With no list
 * cover image, each missing book cover falls back to the placeholder drawable; with one, a missing
 * cover gets a null model and no placeholder. A preview renders 42 of these cards in a
 * three-column grid, coloring each by its index.
 */
package co.lanvizo.fable.ui.main.lists

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import co.lanvizo.fable.R
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.views.VerticalGrid
import coil.compose.AsyncImage

/**
 * Width-to-height ratio of the start cover; with a row 200dp tall, the start cover is 130dp wide,
 * and the stacked column takes whatever width is left.
 */
private const val MAIN_BOOK_ASPECT_RATIO = 0.65f

@Composable
fun BookListCover(
    backgroundColor: Color,
    modifier: Modifier = Modifier,
    listCoverImage: String? = null,
    bookCoverStart: String? = null,
    bookCoverTopEnd: String? = null,
    bookCoverBottomEnd: String? = null,
    borderThickness: Dp = 8.dp,
    edgePadding: Dp = 5.dp,
    itemPadding: Dp = 2.dp,
    coverRadius: Dp = FableDimens.grid1pt5,
) {
    // The card's backgroundColor shows only as a frame of borderThickness around the inner panel,
    // because the Box below pads before it paints its white background.
    Card(
        modifier = modifier,
        shape = RoundedCornerShape(
            coverRadius,
        ),
        backgroundColor = backgroundColor,
    ) {
        // Modifier order matters here: padding first insets the white fill by borderThickness, and
        // clip after background keeps the list image and the covers inside the panel's rounded
        // corners.
        Box(
            modifier = Modifier
                .padding(borderThickness)
                .fillMaxSize()
                .background(FableColors.white, RoundedCornerShape(FableDimens.grid1))
                .clip(RoundedCornerShape(FableDimens.grid1)),
            contentAlignment = Alignment.TopStart,
        ) {
            // Drawn first, so the Row below overlays it; Crop fills the whole panel and trims any
            // overflow.
            AsyncImage(
                model = listCoverImage ?: "",
                contentDescription = null,
                modifier = Modifier
                    .fillMaxSize(),
                contentScale = ContentScale.Crop,
            )
            // edgePadding insets every cover from the panel edge, so the list image stays visible
            // as a margin around them.
            Row(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(edgePadding),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // Placeholder book covers are only used when there is no list cover image
                val placeholderId = if (listCoverImage == null) R.drawable.placeholder_book else null
                // fillMaxHeight sets this cover's height from the row, and aspectRatio then
                // derives its width from that height.
                AsyncImage(
                    model = bookCoverStart ?: placeholderId,
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxHeight()
                        .aspectRatio(MAIN_BOOK_ASPECT_RATIO)
                        .clip(RoundedCornerShape(FableDimens.gridHalf)),
                    placeholder = placeholderId?.let { id -> painterResource(id = id) },
                    contentScale = ContentScale.Crop
                )
                // The Spacer adds itemPadding between the start cover and the stacked column.
                Spacer(Modifier.width(itemPadding))
                // weight(1f) gives the column all the row width left after the start cover and the
                // spacer.
                Column(
                    modifier = Modifier
                        .fillMaxHeight()
                        .weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Both stacked covers use weight(1f), so they split the column height minus
                    // the spacer evenly; a 200dp column with a 2dp spacer gives each cover 99dp.
                    AsyncImage(
                        model = bookCoverTopEnd ?: placeholderId,
                        contentDescription = null,
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f)
                            .clip(RoundedCornerShape(FableDimens.gridQuarter)),
                        placeholder = placeholderId?.let { id -> painterResource(id = id) },
                        contentScale = ContentScale.Crop
                    )
                    Spacer(Modifier.height(itemPadding))
                    AsyncImage(
                        model = bookCoverBottomEnd ?: placeholderId,
                        contentDescription = null,
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f)
                            .clip(RoundedCornerShape(FableDimens.gridQuarter)),
                        placeholder = placeholderId?.let { id -> painterResource(id = id) },
                        contentScale = ContentScale.Crop
                    )
                }
            }
        }
    }
}

@Preview
@Composable
fun PreviewBookListCover() {
    // No image URLs are passed, so every preview card shows the placeholder drawable in all three
    // slots on a background color chosen from its item index.
    VerticalGrid(
        columns = 3,
        itemCount = 42,
        modifier = Modifier
            .wrapContentSize()
            .background(Color.White)
            .verticalScroll(rememberScrollState())
            .padding(
                horizontal = 0.dp,
                vertical = FableDimens.grid7,
            ),
        horizontalSpacing = FableDimens.grid2,
        alignment = Alignment.Center,
    ) { itemIndex ->
        BookListCover(
            backgroundColor = co.lanvizo.fable.ui.lists.create.getColorFromIndex(itemIndex),
            edgePadding = 5.dp,
        )
    }
}
