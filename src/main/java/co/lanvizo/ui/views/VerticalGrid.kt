/*
 * Lays out a fixed number of cells in equal-width columns by composing every cell at once, with no
 * lazy loading. VerticalGrid works out the row count, then builds a Column of Rows, each Row
 * holding `columns` weighted Boxes with Spacers between them, and puts Spacers between rows too.
 * Each cell's row-major index reaches the caller's lambda only when it is below itemCount. The
 * previews vary column count, item count, spacing and alignment, using text, a single repeated
 * image, or images looked up per index.
 */
package co.lanvizo.ui.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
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
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import co.lanvizo.ui.FableDimens
import kotlin.math.ceil

/**
 * Non-lazy grid that lays out [itemCount] cells in rows of [columns].
 * Cells past [itemCount] stay empty, so every column keeps the same width.
 */
@Composable
fun VerticalGrid(
    columns: Int,
    itemCount: Int,
    modifier: Modifier = Modifier.wrapContentSize(),
    verticalSpacing: Dp = 0.dp,
    horizontalSpacing: Dp = 0.dp,
    alignment: Alignment = Alignment.TopStart,
    cellContents: @Composable BoxScope.(Int) -> Unit,
) {
    // Rounds up so that a partial last row still gets a Row, for example 14 items in 4 columns
    // gives ceil(3.5) = 4 rows and 65 in 8 gives 9; an itemCount of 0 gives 0 rows and an empty
    // Column.
    val rows = ceil(itemCount.toDouble() / columns).toInt()
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        for (rowIndex in 0..<rows) {
            // fillMaxWidth gives the weighted Boxes a fixed width to share; without it each Row
            // would size to its content and the columns of different rows would not line up.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                for (columnIndex in 0..<columns) {
                    // Weight 1 splits whatever width the Spacers leave equally among all `columns`
                    // Boxes, including the empty ones in the last row.
                    Box(
                        modifier = Modifier.weight(1f),
                        contentAlignment = alignment
                    ) {
                        // Row-major numbering: with 4 columns, row 3, column 1 gives 3 * 4 + 1 =
                        // 13.
                        val index = rowIndex * columns + columnIndex
                        // In the 14-item, 4-column case the last row computes indices 12 to 15, so
                        // only 12 and 13 get content and the lambda never sees an index of 14 or
                        // more.
                        if (index < itemCount) cellContents(index)
                    }
                    // Gaps go only between columns, so n columns get n - 1 Spacers; with 8 columns
                    // and 16dp that takes 112dp before the weights share out the rest.
                    if (columnIndex < columns - 1) {
                        Spacer(modifier = Modifier.width(horizontalSpacing))
                    }
                }
            }
            // Same rule for rows: no Spacer after the last row, so no extra space is added below
            // the grid.
            if (rowIndex < rows - 1) {
                Spacer(modifier = Modifier.height(verticalSpacing))
            }
        }
    }
}

/**
 * Four rows, the last holding two labels and two empty cells, with cells using the default
 * TopStart alignment.
 */
@Preview
@Composable
fun PreviewVerticalGrid4x4Text() {
    Box(Modifier.background(Color.White)) {
        VerticalGrid(
            columns = 4,
            itemCount = 14,
            modifier = Modifier
                .wrapContentSize()
                .padding(FableDimens.grid3),
            verticalSpacing = 16.dp,
            horizontalSpacing = 16.dp
        ){
            BasicText(text = "Kartoffel")
        }
    }
}

/**
 * Same grid as the previous preview but with centered cells, so the two renderings can be compared
 * directly.
 */
@Preview
@Composable
fun PreviewVerticalGrid4x4TextCentered() {
    Box(Modifier.background(Color.White)) {
        VerticalGrid(
            columns = 4,
            itemCount = 14,
            modifier = Modifier
                .wrapContentSize()
                .padding(FableDimens.grid3),
            verticalSpacing = 16.dp,
            horizontalSpacing = 16.dp,
            alignment = Alignment.Center
        ){
            BasicText(text = "Kartoffeln")
        }
    }
}

/**
 * 9 items in 3 columns fill every cell; the lambda ignores the index and draws one image in each.
 */
@Preview
@Composable
fun PreviewVerticalGrid3x3Image() {
    VerticalGrid(
        columns = 3,
        itemCount = 9,
        modifier = Modifier
            .wrapContentSize()
            .padding(FableDimens.grid3),
        verticalSpacing = 24.dp,
        horizontalSpacing = 24.dp
    ){
        val plantImage = FableDrawables.forPlantId("apple_picture_sub_01")
        Image(painterResource(plantImage), "")
    }
}

/**
 * 65 items make 9 rows with a single image in the last; plantIds must hold at least 65 entries,
 * since each index up to 64 is looked up.
 */
@Preview
@Composable
fun PreviewVerticalGrid8x9TextCentered1Final() {
    Box(Modifier.background(Color.White)) {
        VerticalGrid(
            columns = 8,
            itemCount = 65,
            modifier = Modifier
                .wrapContentSize()
                .padding(FableDimens.grid3),
            verticalSpacing = 16.dp,
            horizontalSpacing = 16.dp,
            alignment = Alignment.Center
        ){ index ->
            val plantImage = remember { FableDrawables.forPlantId(plantIds[index]) }
            Image(
                painterResource(plantImage),
                ""
            )
        }
    }
}

/**
 * 72 items fill all 9 rows of 8, so no empty cells remain.
 */
@Preview
@Composable
fun PreviewVerticalGrid8x9TextCenteredFullFinal() {
    Box(Modifier.background(Color.White)) {
        VerticalGrid(
            columns = 8,
            itemCount = 72,
            modifier = Modifier
                .wrapContentSize()
                .padding(FableDimens.grid3),
            verticalSpacing = 16.dp,
            horizontalSpacing = 16.dp,
            alignment = Alignment.Center
        ){ index ->
            val plantImage = remember { FableDrawables.forPlantId(plantIds[index]) }
            Image(
                painterResource(plantImage),
                ""
            )
        }
    }
}

/**
 * 45 items in 12 columns give ceil(3.75) = 4 rows, the last holding 9 images.
 */
@Preview
@Composable
fun PreviewVerticalGrid12x4Image() {
    VerticalGrid(
        columns = 12,
        itemCount = 45,
        modifier = Modifier
            .wrapContentSize()
            .padding(FableDimens.grid3),
        verticalSpacing = 8.dp,
        horizontalSpacing = 8.dp
    ){ index ->
        val plantImage = remember { FableDrawables.forPlantId(plantIds[index]) }
        Image(
            painterResource(plantImage),
            ""
        )
    }
}

/**
 * Wider horizontal than vertical spacing, which narrows each column's share of the width.
 */
@Preview
@Composable
fun PreviewVerticalGrid8x8ImageBigHorizontalSpacing() {
    VerticalGrid(
        columns = 8,
        itemCount = 64,
        modifier = Modifier
            .wrapContentSize()
            .padding(FableDimens.grid3),
        verticalSpacing = 8.dp,
        horizontalSpacing = 32.dp
    ){ index ->
        val plantImage = remember { FableDrawables.forPlantId(plantIds[index]) }
        Image(
            painterResource(plantImage),
            ""
        )
    }
}

/**
 * The reverse of the previous preview, with 32dp vertical and 8dp horizontal spacing.
 */
@Preview
@Composable
fun PreviewVerticalGrid8x8ImageBigVerticalSpacing() {
    VerticalGrid(
        columns = 8,
        itemCount = 64,
        modifier = Modifier
            .wrapContentSize()
            .padding(FableDimens.grid3),
        verticalSpacing = 32.dp,
        horizontalSpacing = 8.dp
    ){ index ->
        val plantImage = remember { FableDrawables.forPlantId(plantIds[index]) }
        Image(
            painterResource(plantImage),
            ""
        )
    }
}

/**
 * The inclusive range 0..randomEnds[index] keeps randomEnds[index] + 1 characters, so each end
 * must be below its word's length or slice throws IndexOutOfBoundsException.
 */
@Preview
@Composable
fun PreviewVerticalGrid6x4TextVariableLengthLeft() {
    Box(Modifier.background(Color.White)) {
        VerticalGrid(
            columns = 6,
            itemCount = 24,
            modifier = Modifier
                .wrapContentSize()
                .padding(FableDimens.grid3),
            verticalSpacing = 16.dp,
            horizontalSpacing = 16.dp
        ){ index ->
            BasicText(randomWords[index].slice(0..randomEnds[index]))
        }
    }
}

/**
 * TopEnd pushes each variable-length label against its cell's right edge, unlike the left-aligned
 * version above.
 */
@Preview
@Composable
fun PreviewVerticalGrid6x4TextVariableLengthRight() {
    Box(Modifier.background(Color.White)) {
        VerticalGrid(
            columns = 6,
            itemCount = 24,
            modifier = Modifier
                .wrapContentSize()
                .padding(FableDimens.grid3),
            verticalSpacing = 16.dp,
            horizontalSpacing = 16.dp,
            alignment = Alignment.TopEnd
        ){ index ->
            BasicText(randomWords[index].slice(0..randomEnds[index]))
        }
    }
}
