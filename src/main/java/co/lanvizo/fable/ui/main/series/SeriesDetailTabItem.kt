/*
 * Defines the series detail tabs and each tab's title string resource, exposed through
 * FableTabItem. Three of the tabs reuse book detail strings.
 */
package co.lanvizo.fable.ui.main.series

import androidx.annotation.StringRes
import co.lanvizo.ui.R
import co.lanvizo.ui.views.FableTabItem

enum class SeriesDetailTabItem(@StringRes private val titleRes: Int) : FableTabItem {
    ABOUT(R.string.book_detail_tab_about),
    SEASONS(R.string.series_detail_tab_seasons),
    CLUBS(R.string.book_detail_tab_clubs),
    POSTS(R.string.book_detail_tab_posts);

    override val titleResource: Int
        get() = titleRes
}
