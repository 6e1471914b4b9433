/*
 * Holds a stored composable lambda that renders FreeEbooksScreenPreview, kept as a single reusable
 * instance.
 */
package co.lanvizo.fable.ui.main.bookstore.freeebooks

import androidx.compose.runtime.Composable

object ComposableSingletonsFreeEbooksScreenPreviewBookstoreSubListScreenFreeEbooksScreenKt {
  internal val lambda_1: @Composable () -> Unit = {
      FreeEbooksScreenPreview()
      }
}
