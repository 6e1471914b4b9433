/*
 * Lists the public profile tabs, each tied to a string resource exposed as titleResource, plus two
 * fixed tab orders.
 */
package co.lanvizo.fable.ui.main.profile.publicprofile

import co.lanvizo.fable.R
import co.lanvizo.ui.views.FableTabItem

enum class PublicProfileTabItem(private val titleRes: Int) : FableTabItem {

    REVIEWS(R.string.public_profile_reviews),
    CLUBS(R.string.public_profile_clubs),
    POSTS(R.string.public_profile_posts),
    ACTIVITY(R.string.public_profile_activity),
    LISTS(R.string.public_profile_lists),
    STATS(R.string.public_profile_stats);

    /**
     * Passes the private constructor value through to satisfy FableTabItem.
     */
    override val titleResource: Int
        get() = titleRes

    companion object {

        fun defaultTabsForProfile(): List<PublicProfileTabItem> {
            return listOf(LISTS, REVIEWS, CLUBS, POSTS)
        }

        /**
         * Repeats the default order with STATS put first, so index 0 shifts; ACTIVITY appears in
         * neither list.
         */
        fun tabsForProfileWithStats(): List<PublicProfileTabItem> {
            return listOf(STATS, LISTS, REVIEWS, CLUBS, POSTS)
        }
    }

}
