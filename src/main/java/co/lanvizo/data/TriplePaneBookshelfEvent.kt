/*
 * Closed set of analytics events, one singleton per library subtab viewed; each hands a fixed
 * title string to AnalyticsEvent.
 */
package co.lanvizo.data

sealed class TriplePaneBookshelfEvent(
    title: String
) : AnalyticsEvent(title) {
    companion object {
        private const val OPENED_READING_TAB = "library_viewed_reading_list_subtab"
        private const val OPENED_BOOKS_TAB = "library_viewed_ebooks_subtab"
        private const val OPENED_WATCH_TAB = "library_viewed_watch_list_subtab"
    }

    /**
     * These are objects, not classes, because the events carry no per-view data.
     */
    object OpenedReadingListsTab : TriplePaneBookshelfEvent(OPENED_READING_TAB)
    object OpenedBooksTab : TriplePaneBookshelfEvent(OPENED_BOOKS_TAB)
    object OpenedWatchListsTab : TriplePaneBookshelfEvent(OPENED_WATCH_TAB)
}
