/*
 * Stores a private composable lambda that calls BookDetailVerticalGridItemsPreview when invoked.
 */
package co.lanvizo.fable.ui.main.book.details

import androidx.compose.runtime.Composable

private val bookDetailVerticalGridItemsPreviewLambda =
    @Composable {
        BookDetailVerticalGridItemsPreview()
    }
