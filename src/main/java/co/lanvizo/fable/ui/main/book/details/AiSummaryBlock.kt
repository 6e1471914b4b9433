/*
 * Lays out the summary section as a full-width column: a small grey header read from a string
 * resource, then the given summary text in a larger header style.
 */
package co.lanvizo.fable.ui.main.book.details

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.R

/**
 * A Composable block for the AI-generated summary section, including a light header
 *
 * @param aiSummary The AI-generated summary to be displayed.
 */
@Composable
fun AiSummaryBlock(
  aiSummary: String
) {
  // Vertical padding separates the block from neighbouring sections, and wrapContentHeight lets
  // the column grow with the length of the summary.
  Column(
    modifier = Modifier
      .fillMaxWidth()
      .padding(vertical = FableDimens.grid3pt5)
      .wrapContentHeight(),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
  ) {
    Text(
      text = stringResource(id = R.string.book_detail_summary_header),
      color = FableColors.pewterGrey,
      style = FableTextStyles.Body.S
    )

    // The extra-small header style is copied with a 22sp font size and 24sp line height, and the
    // top padding leaves a grid-unit gap below the header.
    Text(
      modifier = Modifier
        .fillMaxWidth()
        .padding(top = FableDimens.grid1),
      text = aiSummary,
      color = FableColors.graphiteLight,
      style = FableTextStyles.Headers.XS.copy(fontSize = 22.sp, lineHeight = 24.sp)
    )
  }
}
