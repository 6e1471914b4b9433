/*
 * Immutable value holder for one book's details and its reading progress, kept both as percentages
 * and as current page against page count.
 */
package co.lanvizo.feeds.home.streaks

/**
 * All fields have defaults, so no-argument construction works.
 */
data class CurrentlyReadingBookItem(
    val id: String? = null,
    val title: String? = null,
    val subtitle: String? = null,
    val coverImage: String? = null,
    val backgroundColor: String? = null,
    val isOwned: Boolean = false,
    val readingProgressPercentage: Int? = null,
    val isBookSelectedByUser: Boolean = false,
    val isBookReadToday: Boolean = false,
    val currentPercentage: Int? = null,
    val currentPage: Int? = null,
    val pageCount: Int? = null,
    val updateProgressButtonState: ReadingProgressSelection = ReadingProgressSelection.PAGES
)
