/*
 * Keeps a private composable lambda whose only work is calling
 * LengthReleasedBlockPreviewPageCountNullReleasedYear.
 */
package co.lanvizo.fable.ui.main.book.details

import androidx.compose.runtime.Composable

private val lengthReleasedBlockPreviewPageCountNullReleasedYearLambda =
    @Composable {
        LengthReleasedBlockPreviewPageCountNullReleasedYear()
    }
