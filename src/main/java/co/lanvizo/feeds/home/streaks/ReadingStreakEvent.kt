/*
 * Declares the closed set of reading streak events: data objects for events with no payload and
 * data classes for events that carry a value. Because the interface is sealed, a `when` over it
 * can be exhaustive.
 */
package co.lanvizo.feeds.home.streaks

sealed interface ReadingStreakEvent {
    data object OnStart : ReadingStreakEvent
    /**
     * Callers that omit autoselectMiddle get true, and bookId may be null.
     */
    data class OnBookScrolled(val bookId: String?, val autoselectMiddle: Boolean = true) : ReadingStreakEvent
    data class OnBookTapped(val bookId: String?) : ReadingStreakEvent
    data object OnReadTapped : ReadingStreakEvent
    data object OnDNFTapped : ReadingStreakEvent
    data object OnFinishedTapped : ReadingStreakEvent
    data object OnOptionsTapped : ReadingStreakEvent
    data object OnReadingProgressToggle : ReadingStreakEvent
    data class OnUpdateProgressSelected(val readingProgressSelection: ReadingProgressSelection) : ReadingStreakEvent
    /**
     * The percentage arrives as unparsed text, and nothing here checks its format or range.
     */
    data class OnUpdateProgressPercentage(val percentageSelected: String) : ReadingStreakEvent
    data object OnUpdateProgress : ReadingStreakEvent
    data object OnEmptyReadingStreakTapped : ReadingStreakEvent
    data object OnEmptyReadingStreakDismissed : ReadingStreakEvent
    data class OnUpdateMarkFinished(val isChecked: Boolean) : ReadingStreakEvent
    /**
     * Both page counts stay as raw strings, so any parsing happens wherever the event is handled.
     */
    data class PagesReadUpdate(val updateCount: String) : ReadingStreakEvent
    data class PagesTotalUpdate(val updateCount: String) : ReadingStreakEvent
}
