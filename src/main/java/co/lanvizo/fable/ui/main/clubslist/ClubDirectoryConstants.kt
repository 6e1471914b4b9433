/*
 * Holds the view-type codes and fixed row ids used by the club directory list, plus the styles
 * that a count row can use to word its total.
 */
package co.lanvizo.fable.ui.main.clubslist

class ClubDirectoryConstants {
    companion object {
        const val TYPE_UNKNOWN = -1
        const val TYPE_COUNT = 0
        const val TYPE_CLUB = 1
        const val TYPE_FILTERS = 2
        const val TYPE_EMPTY_STATE_CLUB_LIST = 3
        const val TYPE_EMPTY_STATE_INTEREST_PICKER = 4
        const val TYPE_EMPTY_STATE_LOADING_PLACEHOLDER = 5

        /**
         * The two ids differ, so the count row and the filters row keep separate stable ids.
         */
        const val ID_COUNT_ROW = -1L
        const val ID_FILTERS_ROW = -2L
    }

    /**
     * Each value maps to one plural resource in ClubCountViewHolder.bind.
     */
    enum class CountStyle {
        CLUBS,
        OPEN_CLUBS,
        RESULTS
    }
}
