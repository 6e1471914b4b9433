/*
 * Registers AuthorSeriesBlockPreview with the Showkase browser under the BookDetailScreen group.
 */
package co.lanvizo.fable.ui.main.book.details

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

public val AuthorSeriesBlockPreviewBookDetailScreenAuthorSeriesBlockPreview: ShowkaseBrowserComponent =
  ShowkaseBrowserComponent(
    componentKey = "co.lanvizo.fable.ui.main.book.details_AuthorSeriesBlockPreview_null_BookDetailScreen_AuthorSeriesBlockPreview_0_null",
    group = "BookDetailScreen",
    componentName = "AuthorSeriesBlockPreview",
    componentKDoc = "",
    component = @Composable { AuthorSeriesBlockPreview() }
  )
