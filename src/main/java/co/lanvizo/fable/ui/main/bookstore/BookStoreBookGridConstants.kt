package co.lanvizo.fable.ui.main.bookstore

import androidx.compose.ui.unit.dp

/**
 * A grid showing more than DUAL_ROW_GRID_CUTOFF books uses ROWS_LARGE, and otherwise ROWS_SMALL.
 */
object BookStoreBookGridConstants {
    /**
     * The maximum number of books to show before switching to 2 rows.
     */
    internal const val DUAL_ROW_GRID_CUTOFF = 12

    /**
     * Number of rows to allow for a small grid - see [DUAL_ROW_GRID_CUTOFF]
     */
    internal const val ROWS_SMALL = 1

    /**
     * Number of rows to allow for a large grid - see [DUAL_ROW_GRID_CUTOFF]
     */
    internal const val ROWS_LARGE = 2

    /**
     * These offsets are in dp, so they scale with screen density.
     */
    val BOOKMARK_OFFSET_X = 6.dp
    val BOOKMARK_OFFSET_Y = 7.dp
}
