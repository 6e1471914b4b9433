/*
 * Draws a book-detail row with the page count and the release year side by side, each as a grey
 * header over a darker value. It also defines three previews that try it with one or both values
 * present. Each column appears only when its value is non-null. The one-dp divider between them
 * appears only when both are non-null, so a lone column never has a stray line beside it. All
 * three previews share the "BookDetailScreen" group.
 */
package co.lanvizo.fable.ui.main.book.details

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.R

@Composable
fun LengthReleasedBlock(pageCount: Int?, releasedYear: String?) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min)
            .padding(horizontal = 0.dp, vertical = FableDimens.grid3pt5),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        pageCount?.let { count ->
            Column(
                modifier = Modifier
                    .wrapContentHeight()
                    .weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = stringResource(R.string.book_detail_length_header),
                    color = FableColors.PewterGrey,
                    style = FableTextStyles.Body.s
                );
                Text(
                    text = stringResource(R.string.book_detail_length_pages, count),
                    modifier = Modifier.fillMaxWidth().padding(top = FableDimens.gridQuarter),
                    color = FableColors.GraphiteLight,
                    style = FableTextStyles.SubHead.s,
                )
            }
        }

        // This is checked apart from the two let blocks so the divider only goes between two
        // rendered columns. With either value null, the row shows one column and no line.
        if (pageCount != null && releasedYear != null) {
            Spacer(
                modifier = Modifier
                    .fillMaxHeight()
                    .width(1.dp)
                    .background(FableColors.SilverGrey)
            )
        }

        releasedYear?.let { year ->
            Column(
                modifier = Modifier
                    .wrapContentHeight()
                    .weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = stringResource(R.string.book_detail_released),
                    color = FableColors.PewterGrey,
                    style = FableTextStyles.Body.s
                )
                Text(
                    text = year,
                    modifier = Modifier.fillMaxWidth().padding(top = FableDimens.gridQuarter),
                    color = FableColors.GraphiteLight,
                    style = FableTextStyles.SubHead.s,
                )
            }
        }
    }
}

@Preview(group = "BookDetailScreen")
@Composable
fun LengthReleasedBlockPreviewPageCountReleased2004() {
    // Both values are present, so both columns and the divider render.
    LengthReleasedBlock(pageCount = 2000, releasedYear = "2004")
}

@Preview(group = "BookDetailScreen")
@Composable
fun LengthReleasedBlockPreviewPageCountNullReleasedYear() {
    // Only the page count is given, so the length column fills the row alone and no divider is
    // drawn.
    LengthReleasedBlock(pageCount = 2000, releasedYear = null)
}

@Preview(group = "BookDetailScreen")
@Composable
fun LengthReleasedBlockPreviewNullPageCountReleased2004() {
    // Only the release year is given, so the released column fills the row alone and no divider is
    // drawn.
    LengthReleasedBlock(pageCount = null, releasedYear = "2004")
}
