/*
 * Reports a book-list detail performance event to analytics with the current user, list id,
 * whether a search is set and the measured time.
 */
package co.lanvizo.fable.ui.main.booklist

import co.lanvizo.analytics.FableAnalytics
import co.lanvizo.core.PerformanceLogging
import co.lanvizo.utils.isNotNullOrBlank
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.isActive

/**
 * Handles logging performance analytics for book list detail start and end times.
 */
private suspend fun BookListDetailViewModel.logBookListDetailStart() {
    PerformanceLogging.logBookListDetailEndStart()
    // The callback gets the measured execution time, and the event also records whether the
    // coroutine was still active when it ran.
    PerformanceLogging.trackBookListEventStartTime { executionTime: Float ->
        track(
            FableAnalytics.Performance.BookListDetailsStart(
                currentUserId(),
                listId,
                search.isNotNullOrBlank(),
                coroutineContext.isActive,
                executionTime,
            )
        )
    }
}
