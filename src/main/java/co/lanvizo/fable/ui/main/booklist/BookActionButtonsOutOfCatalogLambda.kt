/*
 * Stores a call to BookActionButtonsOutOfCatalog as a reusable composable lambda value.
 */
package co.lanvizo.fable.ui.main.booklist

import androidx.compose.runtime.Composable

@Suppress("ktlint:standard:function-naming")
internal val BookActionButtonsOutOfCatalogLambda: @Composable () -> Unit = {
    BookActionButtonsOutOfCatalog()
}
