/*
 * Converts between a category choice and the list of Book.Type texts stored for it, and gives the
 * label used for analytics.
 */
package co.lanvizo.fable.ui.main.settings.genres

import co.lanvizo.data.Book

enum class CategorySelection {
    BOOKS, TV_SHOWS, BOTH;

    companion object {

        fun getCategories(categorySelection: CategorySelection) = when (categorySelection) {
            BOOKS -> listOf(Book.Type.BOOK.text)
            TV_SHOWS -> listOf(Book.Type.TV_SHOW.text)
            BOTH -> listOf(Book.Type.BOOK.text, Book.Type.TV_SHOW.text)
        }

        /**
         * A one-element list maps to BOOKS or TV_SHOWS; any other list holding both texts, even
         * with extra entries, gives BOTH; null or anything else gives null.
         */
        fun getContent(list: List<String>?) = when (list) {
            listOf(Book.Type.BOOK.text) -> BOOKS
            listOf(Book.Type.TV_SHOW.text) -> TV_SHOWS
            else -> list?.takeIf {
                    it.containsAll(
                        listOf(
                            Book.Type.BOOK.text,
                            Book.Type.TV_SHOW.text
                        )
                    )
            }?.let { BOTH }
        }

        fun getAnalyticsCategory(categorySelection: CategorySelection) = when(categorySelection) {
            BOOKS -> "books"
            TV_SHOWS -> "tv_series"
            BOTH -> "both"
        }

    }
}
