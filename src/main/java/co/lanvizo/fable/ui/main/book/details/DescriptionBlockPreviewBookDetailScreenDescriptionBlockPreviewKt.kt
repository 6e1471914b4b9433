/*
 * Stores a private composable lambda that calls DescriptionBlockPreview when invoked.
 */
package co.lanvizo.fable.ui.main.book.details

import androidx.compose.runtime.Composable

private val descriptionBlockPreviewLambda =
    @Composable {
        DescriptionBlockPreview()
    }
