/*
 * Draws a grid section header whose label text is picked from string resources by media type.
 */
package co.lanvizo.fable.ui.main.bookshelf.lists

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import co.lanvizo.data.MediaType
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.R as CoreR

internal class ReadingStatusHeaderItem(
  val mediaType: MediaType,
) {
  @Composable
  operator fun invoke(itemScope: LazyGridItemScope) {
    with(itemScope) {
      // The grid3 horizontal padding matches the outer padding that book list cells put on their
      // first and last columns.
      val modifier = Modifier.padding(horizontal = FableDimens.grid3, vertical = FableDimens.grid1)
      // Watch gets the watch status string, while book and every other media type get the reading
      // status string.
      val headerText =
        when (mediaType) {
          MediaType.book -> stringResource(CoreR.string.reading_status_header)
          MediaType.watch -> stringResource(CoreR.string.watch_status_header)
          else -> stringResource(CoreR.string.reading_status_header)
        }
      Text(
        headerText,
        modifier,
        color = FableColors.pewterGrey,
        style = FableTextStyles.Labels.l,
      )
    }
  }
}
