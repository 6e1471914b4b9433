/*
 * Holds the fixed sizes used by the book search preview grid.
 */
package co.lanvizo.fable.ui.main.search

internal object BookSearchConstants {
    const val PREVIEW_NUM_COLUMNS = 3
    const val PREVIEW_MAX_BOOKS = 9
}
