/*
 * Keeps a private composable lambda whose only work is calling
 * LengthReleasedBlockPreviewPageCountReleased2004.
 */
package co.lanvizo.fable.ui.main.book.details

import androidx.compose.runtime.Composable

private val lengthReleasedBlockPreviewPageCountReleased2004Lambda =
    @Composable {
        LengthReleasedBlockPreviewPageCountReleased2004()
    }
