/*
 * Lists the club detail tabs. Each carries a string resource id that it exposes as its
 * FableTabItem title.
 */
package co.lanvizo.fable.ui.main.club.detail.main

import co.lanvizo.fable.R
import co.lanvizo.ui.views.FableTabItem

enum class ClubTabItem(private val titleRes: Int) : FableTabItem {
    SCHEDULE(R.string.schedule),
    RESOURCES(R.string.book_resources),
    DISCUSSIONS(R.string.discussions);

    override val titleResource: Int get() {
        return titleRes
    }
}
