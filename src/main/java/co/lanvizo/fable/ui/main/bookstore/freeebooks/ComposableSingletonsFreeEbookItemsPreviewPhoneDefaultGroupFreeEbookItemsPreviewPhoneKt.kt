/*
 * Holds a stored composable lambda that renders FreeEbookItemsPreviewPhone for the Showkase
 * browser entry.
 */
package co.lanvizo.fable.ui.main.bookstore.freeebooks

import androidx.compose.runtime.Composable

object ComposableSingletonsFreeEbookItemsPreviewPhoneDefaultGroupFreeEbookItemsPreviewPhoneKt {
  internal val lambda_1: @Composable () -> Unit = {
      FreeEbookItemsPreviewPhone()
      }
}
