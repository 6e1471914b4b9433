/*
 * Shows a modal bottom sheet with a fixed three-column grid of every sticker in options.stickers,
 * outlining each cell whose id also appears in the stickers list. Tapping a cell emits
 * StickerInclusionClick with that sticker. Dismissing the sheet emits StickerDrawerClick. The
 * composable keeps no selection or visibility state of its own, so the caller must update both
 * lists and decide whether to keep showing the sheet. Images load through Coil, with a drawable
 * placeholder used while loading or when a sticker has no URL.
 */
package co.lanvizo.fable.ui.main.wrap

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import co.lanvizo.data.EomWrapMovable
import co.lanvizo.fablereader.util.rememberViewInteropNestedScrollConnection
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.R
import co.lanvizo.ui.appendIf
import co.lanvizo.ui.square

/**
 * Fixed column count for the grid, so six options lay out as two rows of three.
 */
private const val NUM_DRAWER_COLUMNS = 3

/**
 * Sticker drawer shown in a bottom sheet; stickers already on the wrap are outlined.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EomStickerDrawer(
    stickers: List<EomWrapMovable>,
    options: EomCanvasOptions,
    onEvent: (EomWrapEvent) -> Unit,
) {
    // Skipping the partially expanded state makes the sheet open straight to full expansion
    // instead of stopping at half height.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // A swipe down or outside tap only reports StickerDrawerClick; the sheet goes away only if the
    // caller stops composing it in response.
    ModalBottomSheet(
        onDismissRequest = { onEvent(EomWrapEvent.StickerDrawerClick) },
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        sheetState = sheetState,
        shape = RoundedCornerShape(
            topStart = FableDimens.grid3,
            topEnd = FableDimens.grid3,
            bottomEnd = 0.dp,
            bottomStart = 0.dp,
        ),
        containerColor = FableColors.Graphite,
        dragHandle = { BottomSheetDefaults.DragHandle() },
    ) {
        // Handed to the grid's nestedScroll modifier below, so the grid's scroll events pass
        // through this connection inside the sheet.
        val connection = rememberViewInteropNestedScrollConnection()
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = stringResource(R.string.eom_stickers),
                modifier = Modifier.padding(start = FableDimens.grid3, bottom = FableDimens.grid1),
                color = FableColors.PewterGrey,
                style = FableTextStyles.Labels.l,
            )
            // Hint line under the title, with the same padding but the smaller label style.
            Text(
                text = stringResource(R.string.eom_sticker_deselect_remove),
                modifier = Modifier.padding(start = FableDimens.grid3, bottom = FableDimens.grid1),
                color = FableColors.PewterGrey,
                style = FableTextStyles.Labels.s,
            )
            // Padding is applied before fillMaxWidth, so cells share the width left inside the
            // horizontal inset.
            LazyVerticalGrid(
                columns = GridCells.Fixed(NUM_DRAWER_COLUMNS),
                modifier = Modifier
                    .padding(horizontal = FableDimens.grid2)
                    .padding(bottom = FableDimens.grid4)
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .nestedScroll(connection),
                verticalArrangement = Arrangement.spacedBy(FableDimens.gridHalf),
                horizontalArrangement = Arrangement.spacedBy(FableDimens.gridHalf),
            ) {
                // Cells are keyed by sticker id, so ids in options.stickers must be unique,
                // because the lazy grid rejects duplicate keys.
                items(options.stickers, key = { it.id }) { sticker ->
                    val selected = stickers.any { it.id == sticker.id }
                    // Selection compares ids, not objects, by scanning stickers once per cell; a
                    // cell is outlined when any placed sticker shares its id.
                    Box(
                        modifier = Modifier
                            .appendIf(selected) {
                                // The border comes before the padding, so the gridHalf outline
                                // fills the gridHalf inset around the image rather than covering
                                // it.
                                border(
                                    width = FableDimens.gridHalf,
                                    color = FableColors.Green,
                                    shape = RoundedCornerShape(FableDimens.grid1),
                                )
                            }
                            .padding(FableDimens.gridHalf)
                            .fillMaxWidth()
                            .square()
                            .clickable { onEvent(EomWrapEvent.StickerInclusionClick(sticker)) },
                        contentAlignment = Alignment.TopStart,
                    ) {
                        // An empty url becomes null via ifEmpty and then falls back to the
                        // placeholder drawable; for example, "" loads placeholder_book directly.
                        // Fit keeps the whole sticker visible inside the square cell.
                        AsyncImage(
                            model = ImageRequest.Builder(LocalContext.current)
                                .data(sticker.url.ifEmpty { null } ?: R.drawable.placeholder_book)
                                .placeholder(R.drawable.placeholder_book)
                                .build(),
                            contentDescription = null,
                            modifier = Modifier.fillMaxSize(),
                            contentScale = ContentScale.Fit,
                        )
                    }
                }
            }
        }
    }
}

@Preview
@Composable
fun PreviewEomStickerDrawer() {
    // Two selected stickers are built from "0" and "2", and six options from "0" through "5". The
    // empty trailing lambda drops every event, so taps and dismissal do nothing here.
    EomStickerDrawer(
        stickers = List(2) { EomWrapMovable.EomWrapSticker("${it * 2}") },
        options = EomCanvasOptions(
            stickers = List(6) { EomWrapMovable.EomWrapSticker("$it") },
        ),
    ) { }
}
