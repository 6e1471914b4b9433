/*
 * Defines the book detail tabs, each with a string resource title exposed through FableTabItem.
 */
package co.lanvizo.fable.ui.main.book.details

import androidx.annotation.StringRes
import co.lanvizo.ui.R
import co.lanvizo.ui.views.FableTabItem

enum class BookDetailTabItem(
    @StringRes
    private val titleRes: Int
) : FableTabItem {
    ABOUT(R.string.book_detail_tab_about),
    REVIEWS(R.string.book_detail_tab_reviews),
    SIMILAR(R.string.book_detail_tab_similar),
    CLUBS(R.string.book_detail_tab_clubs),
    POSTS(R.string.book_detail_tab_posts);

    override val titleResource: Int
        get() = titleRes

    companion object {
        /**
         * The display order differs from the declaration order because POSTS comes before SIMILAR
         * and CLUBS, so an entry's ordinal does not match its tab position.
         */
        fun tabsForBook() = listOf(
            ABOUT,
            REVIEWS,
            POSTS,
            SIMILAR,
            CLUBS,
        )
    }
}
