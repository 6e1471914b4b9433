/*
 * Registers LengthReleasedBlockPreviewPageCountReleased2004 as a Showkase browser entry under
 * "BookDetailScreen". That preview shows both values and the divider.
 */
package co.lanvizo.fable.ui.main.book.details

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

public val LengthReleasedBlockPreviewPageCountReleased2004BookDetailScreenLengthReleasedBlockPreviewPageCountReleased2004: ShowkaseBrowserComponent = ShowkaseBrowserComponent(
      group = "BookDetailScreen",
      componentKey =
          "co.lanvizo.fable.ui.main.book.details_LengthReleasedBlockPreviewPageCountReleased2004_null_BookDetailScreen_LengthReleasedBlockPreviewPageCountReleased2004_0_null",
      componentName = "LengthReleasedBlockPreviewPageCountReleased2004",
      componentKDoc = "",
      component = @Composable { LengthReleasedBlockPreviewPageCountReleased2004() }
  )
