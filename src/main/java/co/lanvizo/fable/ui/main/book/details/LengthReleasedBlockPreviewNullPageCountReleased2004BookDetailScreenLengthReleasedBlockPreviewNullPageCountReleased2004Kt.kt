/*
 * Keeps a private composable lambda whose only work is calling
 * LengthReleasedBlockPreviewNullPageCountReleased2004.
 */
package co.lanvizo.fable.ui.main.book.details

import androidx.compose.runtime.Composable

private val lengthReleasedBlockPreviewNullPageCountReleased2004Lambda =
    @Composable {
        LengthReleasedBlockPreviewNullPageCountReleased2004()
    }
