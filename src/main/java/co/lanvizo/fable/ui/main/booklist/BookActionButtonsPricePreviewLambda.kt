/*
 * Stores a call to BookActionButtonsPricePreview as a reusable composable lambda value.
 */
package co.lanvizo.fable.ui.main.booklist

import androidx.compose.runtime.Composable

@Suppress("ktlint:standard:function-naming")
internal val BookActionButtonsPricePreviewLambda: @Composable () -> Unit = {
    BookActionButtonsPricePreview()
}
