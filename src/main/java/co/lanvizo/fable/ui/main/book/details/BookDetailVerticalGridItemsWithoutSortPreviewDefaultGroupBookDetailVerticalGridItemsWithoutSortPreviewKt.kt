/*
 * Stores a private composable lambda that calls BookDetailVerticalGridItemsWithoutSortPreview
 * whenever invoked.
 */
package co.lanvizo.fable.ui.main.book.details

import androidx.compose.runtime.Composable

private val bookDetailVerticalGridItemsWithoutSortPreviewLambda =
    @Composable {
        BookDetailVerticalGridItemsWithoutSortPreview()
    }
