/*
 * Holds fixed dp offsets named for the bookmark's x and y placement.
 */
package co.lanvizo.fable.ui.main.bookstore.freeebooks

import androidx.compose.ui.unit.dp

object PaginatingBookListConstants {
  val BOOKMARK_OFFSET_X = 10.dp
  val BOOKMARK_OFFSET_Y = 9.dp
}
