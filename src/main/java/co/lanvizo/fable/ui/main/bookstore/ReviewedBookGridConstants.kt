/*
 * Offsets in dp for placing a bookmark relative to a reviewed-book grid cell.
 */
package co.lanvizo.fable.ui.main.bookstore

import androidx.compose.ui.unit.dp

object ReviewedBookGridConstants {
    val BOOKMARK_OFFSET_X = 1.dp
    val BOOKMARK_OFFSET_Y = 8.dp
}
