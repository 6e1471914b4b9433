/*
 * Immutable state for a reading-progress panel and the progress values it holds.
 */
package co.lanvizo.feeds.home.streaks

/**
 * The defaults give a closed, unfinished panel in pages mode.
 */
data class ReadingProgressPanel(
    val isReadingProgressPanelOpened: Boolean = false,
    val isMarkedAsFinished: Boolean = false,
    val readingOnPlatform: Boolean = false,
    val readingProgressSelection: ReadingProgressSelection = ReadingProgressSelection.PAGES,
    val percentage: Int? = null,
    val currentPage: Int? = null,
    val pageCount: Int? = null
)
