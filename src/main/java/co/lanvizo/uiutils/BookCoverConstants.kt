/*
 * Dp offsets for a cover's banner and bookmark, plus the cover's aspect ratio.
 */
package co.lanvizo.uiutils

import androidx.compose.ui.unit.dp

object BookCoverConstants {
    val BANNER_OFFSET = 6.dp
    val BOOKMARK_OFFSET_X = 8.dp
    val BOOKMARK_OFFSET_Y = 7.dp

    const val BOOK_COVER_ASPECT_RATIO = 0.69f
}
