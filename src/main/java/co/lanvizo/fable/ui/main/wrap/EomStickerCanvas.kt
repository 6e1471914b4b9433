/*
 * Draws a month-end sticker canvas as three layers stacked inside one rounded, clipped box: a
 * full-bleed background image, a centered grid of book covers, and the stickers on top. Everything
 * shown comes from an EomCanvasState that the caller supplies. Each sticker receives the caller's
 * onEvent callback, so sticker interactions flow back out through it. The preview functions build
 * sample states with different book counts inside a 9:16 frame.
 */
package co.lanvizo.fable.ui.main.wrap

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import co.lanvizo.data.BookSummary
import co.lanvizo.data.EomWrapBackground
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.R
import co.lanvizo.ui.aspectRatio9x16
import co.lanvizo.uiutils.bookCoverAspectRatio
import co.lanvizo.utils.plusWidthParam

/**
 * The caller's modifier sets the size and is applied before the clip. The clip trims every layer,
 * stickers included, to the rounded corners.
 */
@Composable
fun EomStickerCanvas(
    state: EomCanvasState,
    modifier: Modifier = Modifier,
    onEvent: (EomWrapEvent) -> Unit
) {
    // Box draws its children in declaration order, so the covers paint over the background and the
    // stickers paint over both.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(FableDimens.grid1pt5))
    ) {
        //Background Image
        AsyncImage(
            model = ImageRequest.Builder(LocalContext.current)
                .data(state.background.url.ifBlank { null } ?: R.drawable.placeholder_book)
                .allowHardware(false)
                .placeholder(R.color.ui_graphite_light)
                .build(),
            contentDescription = null,
            contentScale = ContentScale.FillBounds,
            modifier = Modifier
                .fillMaxSize()
        )
        //Covers
        FlowRow(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .align(Alignment.Center),
            horizontalArrangement = Arrangement.Center,
            maxItemsInEachRow = state.gridColumns
        ) {
            // Each cover's width is 1/(gridColumns + 1) of the row, applied after the padding.
            // With gridColumns = 3, each cover gets a quarter of the row width, and
            // maxItemsInEachRow caps the row at three, which leaves slack that Arrangement.Center
            // splits on both sides. A null or blank cover_image falls back to the placeholder
            // drawable. allowHardware(false) makes Coil decode software bitmaps rather than
            // hardware ones.
            state.chosenBooks.forEach { book ->
                AsyncImage(
                    model = ImageRequest.Builder(LocalContext.current)
                        .data(book.cover_image?.takeIf { it.isNotBlank() }?.plusWidthParam() ?: R.drawable.placeholder_book)
                        .allowHardware(false)
                        .placeholder(R.drawable.placeholder_book)
                        .build(),
                    contentDescription = null,
                    contentScale = ContentScale.Crop,
                    modifier = Modifier
                        .padding(FableDimens.grid3Quarters)
                        .clip(shape = RoundedCornerShape(5.dp))
                        .fillMaxWidth(1f / (state.gridColumns + 1))
                        .bookCoverAspectRatio()
                )
            }
        }

        //Draggable
        val density = LocalDensity.current
        // Stickers are laid out with the system font scale fixed at 1
        CompositionLocalProvider(
            LocalDensity provides Density(
                density = density.density,
                fontScale = 1f
            )
        ) {
            // Only the font scale is replaced and the screen density is kept, so dp sizes stay the
            // same while sp text ignores the user's font-size setting. Stickers are drawn in list
            // order, so later entries paint over earlier ones.
            state.stickers.forEach { movable ->
                EomSticker(
                    sticker = movable,
                    modifier = Modifier
                        .wrapContentSize(),
                    onEvent = onEvent
                )
            }
        }
    }
}

/**
 * Preview of a canvas with five covers.
 */
@Preview
@Composable
fun PreviewEomStickerCanvasFive() {
    // The books carry only an id and a numeric title and have no cover image, so every cover shows
    // the placeholder drawable.
    val books = (0..4).map { BookSummary(id = "id_$it", title = it.toString()) }
    // An empty URL is blank, so the background takes the placeholder drawable branch.
    val background = EomWrapBackground(url = "")
    Box(
        modifier = Modifier
            .fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // Every field of EomCanvasState not passed here, including gridColumns and stickers, takes
        // its declared default.
        EomStickerCanvas(
            state = EomCanvasState(
                monthName = "January",
                chosenBooks = books,
                background = background
            ),
            onEvent = {},
            modifier = Modifier
                .fillMaxHeight()
                .aspectRatio9x16()
        )
    }

}

/**
 * Preview of a canvas with nine covers, which wraps onto more rows.
 */
@Preview
@Composable
fun PreviewEomStickerCanvasNine() {
    // The range 0..8 produces nine books.
    val books = (0..8).map { BookSummary(id = "id_$it", title = it.toString()) }
    val background = EomWrapBackground(url = "")
    Box(
        modifier = Modifier
            .fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        EomStickerCanvas(
            state = EomCanvasState(
                monthName = "January",
                chosenBooks = books,
                background = background
            ),
            onEvent = {},
            modifier = Modifier
                .fillMaxHeight()
                .aspectRatio9x16()
        )
    }

}

/**
 * Preview of a canvas with fourteen covers.
 */
@Preview
@Composable
fun PreviewEomStickerCanvasFourteen() {
    // The range 0..13 produces fourteen books, enough to fill several rows.
    val books = (0..13).map { BookSummary(id = "id_$it", title = it.toString()) }
    val background = EomWrapBackground(url = "")
    Box(
        modifier = Modifier
            .fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        EomStickerCanvas(
            state = EomCanvasState(
                monthName = "January",
                chosenBooks = books,
                background = background
            ),
            onEvent = {},
            modifier = Modifier
                .fillMaxHeight()
                .aspectRatio9x16()
        )
    }

}

/**
 * Preview that renders the same fourteen-book state inside the 9:16 frame.
 */
@Preview
@Composable
fun PreviewEomStickerCanvasTablet() {
    val books = (0..13).map { BookSummary(id = "id_$it", title = it.toString()) }
    val background = EomWrapBackground(url = "")
    Box(
        modifier = Modifier
            .fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // The height fills the preview, and aspectRatio9x16 derives the width from that height.
        EomStickerCanvas(
            state = EomCanvasState(
                monthName = "January",
                chosenBooks = books,
                background = background
            ),
            onEvent = {},
            modifier = Modifier
                .fillMaxHeight()
                .aspectRatio9x16()
        )
    }
}
