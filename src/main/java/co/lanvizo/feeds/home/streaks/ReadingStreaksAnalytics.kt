/*
 * Turns reading-streak widget interactions into FableAnalytics.ReadingStreaksAnalytics events and
 * hands each one to a single track function. Most methods copy the carousel position, day of week
 * and streak fields from a StreaksAnalyticItem next to the book id. The progress-update event
 * instead takes a selection mode and an AnalyticsOrigin. The only state is the injected function,
 * so the methods can be called in any order.
 */
package co.lanvizo.feeds.home.streaks

import co.lanvizo.analytics.FableAnalytics
import co.lanvizo.core.di.FableGraph
import co.lanvizo.data.AnalyticsOrigin

/**
 * The default sends every event through FableGraph.app.track, and passing another function sends
 * all events there instead.
 */
class ReadingStreaksAnalytics(
    private val track: (FableAnalytics) -> Unit = { FableGraph.app.track(it) }
) {

    // Sends all five streak fields from the item and no extra flag.
    fun trackReadToday(bookId: String, streaksAnalyticItem: StreaksAnalyticItem) {
        track(
            FableAnalytics.ReadingStreaksAnalytics.StreaksReadToday(
                bookId = bookId,
                days = streaksAnalyticItem.days,
                carouselCount = streaksAnalyticItem.carouselCount,
                carouselIndex = streaksAnalyticItem.carouselIndex,
                dayOfWeek = streaksAnalyticItem.dayOfWeek,
                weekCleared = streaksAnalyticItem.weekCleared
            )
        )
    }

    fun trackMarkAsFinished(
        bookId: String,
        streaksAnalyticItem: StreaksAnalyticItem,
        isOwned: Boolean?
    ) {
        // A null isOwned is forwarded unchanged.
        track(
            FableAnalytics.ReadingStreaksAnalytics.StreaksMarkFinished(
                bookId = bookId,
                days = streaksAnalyticItem.days,
                carouselCount = streaksAnalyticItem.carouselCount,
                carouselIndex = streaksAnalyticItem.carouselIndex,
                dayOfWeek = streaksAnalyticItem.dayOfWeek,
                weekCleared = streaksAnalyticItem.weekCleared,
                isOwned = isOwned
            )
        )
    }

    // opened is nullable and is forwarded as is, like isOwned above.
    fun trackReadingStreakProgressToggled(
        bookId: String,
        streaksAnalyticItem: StreaksAnalyticItem,
        opened: Boolean?
    ) {
        track(
            FableAnalytics.ReadingStreaksAnalytics.StreaksProgressToggled(
                bookId = bookId,
                days = streaksAnalyticItem.days,
                carouselCount = streaksAnalyticItem.carouselCount,
                carouselIndex = streaksAnalyticItem.carouselIndex,
                dayOfWeek = streaksAnalyticItem.dayOfWeek,
                weekCleared = streaksAnalyticItem.weekCleared,
                opened = opened
            )
        )
    }

    // Unlike the other methods, this one needs no StreaksAnalyticItem, so it can be called without
    // carousel context.
    fun trackReadingStreakProgress(
        bookId: String,
        progressSelection: ReadingProgressSelection,
        origin: AnalyticsOrigin,
    ) {
        // progressType is "percent" only for PERCENTAGE, and any other selection, PAGES included,
        // is reported as "pages".
        track(
            FableAnalytics.ReadingStreaksAnalytics.StreaksBookProgressUpdated(
                progressType = if (progressSelection == ReadingProgressSelection.PERCENTAGE) "percent" else "pages",
                bookId = bookId,
                origin = origin
            )
        )
    }

    // openedInReader is nullable and passed through unchanged.
    fun trackTappedBook(
        bookId: String,
        streaksAnalyticItem: StreaksAnalyticItem,
        openedInReader: Boolean?
    ) {
        // This event carries no days or weekCleared.
        track(
            FableAnalytics.ReadingStreaksAnalytics.StreaksTappedCurrentlyReading(
                bookId = bookId,
                carouselCount = streaksAnalyticItem.carouselCount,
                carouselIndex = streaksAnalyticItem.carouselIndex,
                dayOfWeek = streaksAnalyticItem.dayOfWeek,
                openedInReader = openedInReader
            )
        )
    }

    fun trackChangedBookSelection(bookId: String, streaksAnalyticItem: StreaksAnalyticItem) {
        // Unlike the read-today events, days is not sent here.
        track(
            FableAnalytics.ReadingStreaksAnalytics.StreaksCurrentlyReadingSelectedBookChanged(
                bookId = bookId,
                carouselCount = streaksAnalyticItem.carouselCount,
                carouselIndex = streaksAnalyticItem.carouselIndex,
                dayOfWeek = streaksAnalyticItem.dayOfWeek,
                weekCleared = streaksAnalyticItem.weekCleared
            )
        )
    }
}
