package co.lanvizo.ui.views

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import kotlin.math.ceil

private const val TRANSPARENT_ALPHA_STATE = 0.0F
private const val ALPHA_20_STATE = 0.1F
private const val ALPHA_50_STATE = 0.2F
private const val ALPHA_80_STATE = 0.4F
private const val FINISHED_ALPHA_STATE = 0.6F

/**
 * A composable for displaying a vertical grid. It can display all rows or
 * expand/collapse based on the specified maximum number of visible rows. The composable
 * provides a flexible way to handle grid content with options for spacing and alignment.
 *
 * @param columns Integer representing the number of columns in the grid.
 * @param maxRows Integer representing the maximum number of rows to display initially.
 * If the actual number of rows exceed `maxRows`, an "Expand" button appears.
 * @param itemCount Integer representing the total number of items to display in the grid.
 * @param modifier Composable modifier for customizing layout and styling.
 * @param verticalSpacing Dp value representing the vertical spacing between rows.
 * @param horizontalSpacing Dp value representing the horizontal spacing between columns.
 * @param alignment Alignment specifying the alignment of the content within each cell.
 * @param cellContents Composable content for each grid cell, with the index as an argument.
 */
@Composable
public fun VerticalGridOverflow(
    columns: Int,
    maxRows: Int,
    itemCount: Int,
    modifier: Modifier = Modifier.wrapContentSize(),
    verticalSpacing: Dp = 0.dp,
    horizontalSpacing: Dp = 0.dp,
    alignment: Alignment = Alignment.TopStart,
    cellContents: @Composable BoxScope.(Int) -> Unit,
) {
    // Stops run from transparent at the top of the overlay to solid white at 0.6 of its height, so
    // the last visible row fades out behind the button.
    val colorStops = arrayOf(
        0.0f to FableColors.whiteTransparent,
        ALPHA_20_STATE to FableColors.white20alpha,
        ALPHA_50_STATE to FableColors.white50alpha,
        ALPHA_80_STATE to FableColors.white80alpha,
        FINISHED_ALPHA_STATE to FableColors.white
    )

    // Held with remember only, so it resets to collapsed whenever this composable leaves
    // composition.
    var isExpanded by remember { mutableStateOf(false) }
    // Rounds up so a partial last row still counts, e.g. 10 items in 3 columns gives 4 rows and 15
    // items gives 5. An itemCount of 0 gives 0 rows.
    val allRows = ceil(itemCount.toDouble() / columns).toInt()
    // Collapsed, the grid shows at most maxRows rows and never more than exist, e.g. 3 of 5 in the
    // preview. A maxRows of 0 or less shows no rows.
    val visibleRows = if (isExpanded) allRows else maxRows.coerceAtMost(allRows)

    // A Box lets the overlay stack over the bottom of the grid rather than sit below it.
    Box(
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            for (row in 0 until visibleRows) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    for (col in 0 until columns) {
                        // Every cell takes an equal share of the row width, so columns line up
                        // across rows.
                        Box(
                            modifier = Modifier.weight(1f),
                            contentAlignment = alignment
                        ) {
                            // Row-major order, e.g. with 3 columns, row 1 and column 2 is index 5.
                            val index = row * columns + col
                            // Cells past the end of a partial last row stay empty but still take
                            // their width.
                            if (index < itemCount) {
                                cellContents(index)
                            }
                        }
                        // Spacing goes only between columns, not after the last one.
                        if (col < columns - 1) {
                            Spacer(modifier = Modifier.width(horizontalSpacing))
                        }
                    }
                }
                // Spacing goes only between rows, so no gap trails the last row.
                if (row < visibleRows - 1) {
                    Spacer(modifier = Modifier.height(verticalSpacing))
                }
            }
        }

        // Shown only while collapsed and rows are hidden. Once expanded it goes away, so the grid
        // stays expanded.
        AnimatedVisibility(
            visible = !isExpanded && allRows > maxRows,
            modifier = Modifier.align(Alignment.BottomCenter),
            enter = expandVertically(),
            exit = shrinkVertically()
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(FableDimens.grid15)
                    .background(Brush.verticalGradient(colorStops = *colorStops))
                    .align(Alignment.BottomCenter),
                contentAlignment = Alignment.BottomCenter
            ) {
                TextButton(
                    onClick = { isExpanded = !isExpanded },
                    shape = RoundedCornerShape(FableDimens.grid5),
                    colors = ButtonDefaults.textButtonColors(
                        containerColor = FableColors.white
                    ),
                    border = BorderStroke(width = 1.dp, color = FableColors.graphite)
                ) {
                    Text(text = "Expand")
                }
            }
        }
    }
}

@Preview
@Composable
fun PreviewVerticalGridOverflow3x3Image() {
    VerticalGridOverflow(
        columns = 3,
        maxRows = 3,
        itemCount = 15,
        modifier = Modifier
            .wrapContentSize()
            .padding(FableDimens.grid3),
        verticalSpacing = 24.dp,
        horizontalSpacing = 24.dp
    ) { itemNumber ->
        Box {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(FableColors.graphite),
            ) {}
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(FableColors.graphite),
                contentAlignment = Alignment.Center
            ) {
                Text(text = "Image $itemNumber")
            }
        }
    }
}
