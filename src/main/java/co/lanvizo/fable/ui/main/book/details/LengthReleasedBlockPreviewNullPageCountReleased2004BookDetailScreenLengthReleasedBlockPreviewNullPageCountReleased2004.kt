/*
 * Registers LengthReleasedBlockPreviewNullPageCountReleased2004 as a Showkase browser entry under
 * "BookDetailScreen". The entry shows the block with no page count and the year 2004.
 */
package co.lanvizo.fable.ui.main.book.details

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

public val LengthReleasedBlockPreviewNullPageCountReleased2004BookDetailScreenLengthReleasedBlockPreviewNullPageCountReleased2004: ShowkaseBrowserComponent = ShowkaseBrowserComponent(
      group = "BookDetailScreen",
      componentKey =
          "co.lanvizo.fable.ui.main.book.details_LengthReleasedBlockPreviewNullPageCountReleased2004_null_BookDetailScreen_LengthReleasedBlockPreviewNullPageCountReleased2004_0_null",
      componentName = "LengthReleasedBlockPreviewNullPageCountReleased2004",
      componentKDoc = "",
      component = @Composable { LengthReleasedBlockPreviewNullPageCountReleased2004() }
  )
