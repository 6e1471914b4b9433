/*
 * Holds a stored composable lambda that renders FreeEbookItemsPreviewTablet for the Showkase
 * browser entry.
 */
package co.lanvizo.fable.ui.main.bookstore.freeebooks

import androidx.compose.runtime.Composable

object ComposableSingletonsFreeEbookItemsPreviewTabletDefaultGroupFreeEbookItemsPreviewTabletKt {
  internal val lambda_1: @Composable () -> Unit = {
      FreeEbookItemsPreviewTablet()
      }
}
