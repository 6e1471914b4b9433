/*
 * Registers LengthReleasedBlockPreviewPageCountNullReleasedYear as a Showkase browser entry under
 * "BookDetailScreen". That preview passes 2000 pages and a null year.
 */
package co.lanvizo.fable.ui.main.book.details

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

public val LengthReleasedBlockPreviewPageCountNullReleasedYearBookDetailScreenLengthReleasedBlockPreviewPageCountNullReleasedYear: ShowkaseBrowserComponent = ShowkaseBrowserComponent(
      group = "BookDetailScreen",
      componentKey =
          "co.lanvizo.fable.ui.main.book.details_LengthReleasedBlockPreviewPageCountNullReleasedYear_null_BookDetailScreen_LengthReleasedBlockPreviewPageCountNullReleasedYear_0_null",
      componentName = "LengthReleasedBlockPreviewPageCountNullReleasedYear",
      componentKDoc = "",
      component = @Composable { LengthReleasedBlockPreviewPageCountNullReleasedYear() }
  )
