/*
 * Pairs each of the two past book tabs with a position and finds a tab by that position.
 */
package co.lanvizo.fable.ui.main.club.detail.pastclubbook

enum class PastBookTabs(val position: Int) {

    DISCUSSIONS(0),
    MILESTONES(1);

    companion object {

        /**
         * first throws NoSuchElementException for any position other than 0 or 1.
         */
        fun getByPosition(position: Int): PastBookTabs = PastBookTabs.values().first { it.position == position }
    }
}
