/*
 * Models the rows of the directory empty state as a closed set of variants. Each variant carries
 * an id, a row color resource and a view type, and the adapter uses that view type to pick the
 * view holder.
 */
package co.lanvizo.fable.ui.main.clubslist

import co.lanvizo.core.Identifiable
import co.lanvizo.data.ClubList
import co.lanvizo.ui.R

sealed class DirectoryEmptyStateItem: Identifiable {
    abstract val rowColorRes: Int
    abstract val type: Int

    data class InterestPickerItem(
        override val rowColorRes: Int
    ): DirectoryEmptyStateItem() {
        override val id: String = "interest-picker"
        override val type: Int = ClubDirectoryConstants.TYPE_EMPTY_STATE_INTEREST_PICKER
    }

    data class ClubListItem(
        val list: ClubList,
        override val rowColorRes: Int,
    ): DirectoryEmptyStateItem() {
        /**
         * The id comes from the list title, so two lists with the same title share an id.
         */
        override val id: String = list.title
        override val type: Int = ClubDirectoryConstants.TYPE_EMPTY_STATE_CLUB_LIST
    }

    data class LoadingListsItem(
        val failed: Boolean
    ): DirectoryEmptyStateItem() {
        override val id: String = "loading-placeholder"
        override val type: Int = ClubDirectoryConstants.TYPE_EMPTY_STATE_LOADING_PLACEHOLDER
        override val rowColorRes: Int = R.color.white
    }
}
