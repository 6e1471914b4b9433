/*
 * Holds a module-visible composable lambda that calls AuthorSeriesBlockPreview when invoked.
 */
package co.lanvizo.fable.ui.main.book.details

import androidx.compose.runtime.Composable

internal val authorSeriesBlockPreviewLambda =
    @Composable {
        AuthorSeriesBlockPreview()
    }
