/*
 * Shows a modal bottom sheet with a three-column grid of background thumbnails and outlines the
 * tile whose id matches the selected background. Tapping a tile sends BackgroundClick with that
 * background through onEvent, and dismissing the sheet sends BackgroundDrawerClick. The drawer
 * holds no selection state of its own, so the outline moves only when the caller passes a new
 * selectedBackground. A preview composable feeds it six backgrounds built from url strings.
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
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import co.lanvizo.data.EomWrapBackground
import co.lanvizo.fablereader.util.rememberViewInteropNestedScrollConnection
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.R
import co.lanvizo.ui.appendIf
import co.lanvizo.ui.square
import coil.compose.AsyncImage
import coil.request.ImageRequest
import coil.transform.RoundedCornersTransformation

/**
 * With three columns, the preview's six backgrounds fill exactly two rows.
 */
private const val NUM_DRAWER_COLUMNS = 3

@Composable
fun EomBackgroundDrawer(
    selectedBackground: EomWrapBackground,
    options: EomCanvasOptions,
    onEvent: (EomWrapEvent) -> Unit,
) {
    val sheetModifier = Modifier
        .fillMaxWidth()
        .wrapContentHeight()

    // Skipping the partially expanded state makes the sheet open straight to full height instead
    // of stopping halfway.
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true,
    )

    val sheetShape = RoundedCornerShape(
        topStart = FableDimens.grid3,
        topEnd = FableDimens.grid3,
        bottomEnd = 0.dp,
        bottomStart = 0.dp,
    )

    // Keyed on onEvent, the same dismiss lambda is reused across recompositions until a different
    // onEvent arrives.
    val onDismissRequest: () -> Unit = remember(onEvent) {
        { onEvent(EomWrapEvent.BackgroundDrawerClick) }
    }

    ModalBottomSheet(
        onDismissRequest = onDismissRequest,
        modifier = sheetModifier,
        sheetState = sheetState,
        shape = sheetShape,
        containerColor = FableColors.graphite,
        dragHandle = { BottomSheetDefaults.DragHandle() },
    ) {
        // The connection is given to the grid's nestedScroll modifier, so the grid's scroll events
        // pass through it while it scrolls inside the sheet.
        val nestedScrollConnection = rememberViewInteropNestedScrollConnection()

        // An empty list leaves a sheet with only the title and no tiles.
        val backgrounds = options.backgrounds

        Column {
            Text(
                text = stringResource(id = R.string.eom_pick_background),
                color = FableColors.pewterGrey,
                style = FableTextStyles.Labels.l,
                modifier = Modifier.padding(start = FableDimens.grid3, bottom = FableDimens.grid1),
            )

            LazyVerticalGrid(
                columns = GridCells.Fixed(NUM_DRAWER_COLUMNS),
                modifier = Modifier
                    .padding(horizontal = FableDimens.grid2)
                    .padding(bottom = FableDimens.grid4)
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .nestedScroll(nestedScrollConnection),
                reverseLayout = false,
                verticalArrangement = Arrangement.spacedBy(FableDimens.gridHalf),
                horizontalArrangement = Arrangement.spacedBy(FableDimens.gridHalf),
            ) {
                // Lazy grid keys must be unique, so every background in the list needs a distinct
                // url; selection, by contrast, is decided by id.
                items(
                    items = backgrounds,
                    key = { it.url },
                ) { background ->
                    val backgroundModifier = Modifier
                        .appendIf(background.id == selectedBackground.id) {
                            // Because border comes before padding in the chain, the outline is
                            // drawn at the tile's outer edge and the gridQuarter padding is
                            // applied inside it; unselected tiles get only the padding.
                            border(
                                width = FableDimens.gridHalf,
                                color = FableColors.green,
                                shape = RoundedCornerShape(FableDimens.grid1),
                            )
                        }
                        .padding(FableDimens.gridQuarter)
                        .fillMaxWidth()
                        .square()
                        .clickable { onEvent(EomWrapEvent.BackgroundClick(background)) }

                    // The whole tile, including the border area, is the click target because
                    // clickable sits on the Box modifier.
                    Box(
                        modifier = backgroundModifier,
                        contentAlignment = Alignment.TopStart,
                    ) {
                        // Coil's ImageRequest.Builder needs a Context, so it is read from the
                        // composition here.
                        val previewContext = LocalContext.current
                        // An empty url loads the placeholder drawable directly as the data; a
                        // non-empty url shows that same placeholder while the image loads.
                        AsyncImage(
                            modifier = Modifier.fillMaxSize(),
                            model = ImageRequest.Builder(previewContext)
                                .data(
                                    if (background.url.isNotEmpty()) background.url
                                    else R.drawable.placeholder_book
                                )
                                .transformations(RoundedCornersTransformation(FableDimens.grid1.value))
                                .placeholder(R.drawable.placeholder_book)
                                .build(),
                            contentDescription = null,
                            contentScale = ContentScale.FillWidth,
                        )
                    }
                }
            }
        }
    }
}

@Preview(
    name = "EOM background drawer",
)
@Composable
fun PreviewEomBackgroundDrawer() {
    val selected = EomWrapBackground(
        url = "2",
    )

    // The urls run from "0" to "5", all non-empty, so each preview tile takes the url branch of
    // the image request.
    val fakeBackgrounds = (0 until 6).map {
        EomWrapBackground(
            url = it.toString(),
        )
    }
    // The no-op onEvent means taps and dismissal do nothing in the preview.
    EomBackgroundDrawer(
        selectedBackground = selected,
        options = EomCanvasOptions(
            backgrounds = fakeBackgrounds,
        ),
        onEvent = {},
    )
}
