package co.lanvizo.feeds.home.streaks

import co.lanvizo.analytics.FableAnalytics
import co.lanvizo.core.di.FableGraph
import co.lanvizo.data.AnalyticsOrigin

/**
 * The track lambda defaults to the app-wide analytics graph; passing another one lets events be
 * captured without it.
 */
class ReadingStreaksAnalytics(
    private val track: (FableAnalytics) -> Unit = { FableGraph.app.track(it) }
) {

    fun trackReadToday(bookId: String, streaksAnalyticItem: StreaksAnalyticItem) {
        track(
            FableAnalytics.ReadingStreaksAnalytics.StreaksReadToday(
                bookId = bookId,
                streakDuration = streaksAnalyticItem.days,
                carouselSize = streaksAnalyticItem.carouselCount,
                carouselIndex = streaksAnalyticItem.carouselIndex,
                dayOfWeek = streaksAnalyticItem.dayOfWeek,
                didCompleteWeeklyGoal = streaksAnalyticItem.weekCleared
            )
        )
    }

    fun trackMarkAsFinished(
        bookId: String,
        streaksAnalyticItem: StreaksAnalyticItem,
        isOwned: Boolean?
    ) {
        // The isOwned argument is reported under the finishedBook field, and null is forwarded
        // unchanged.
        track(
            FableAnalytics.ReadingStreaksAnalytics.StreaksMarkFinished(
                bookId = bookId,
                streakDuration = streaksAnalyticItem.days,
                carouselSize = streaksAnalyticItem.carouselCount,
                carouselIndex = streaksAnalyticItem.carouselIndex,
                dayOfWeek = streaksAnalyticItem.dayOfWeek,
                didCompleteWeeklyGoal = streaksAnalyticItem.weekCleared,
                finishedBook = isOwned
            )
        )
    }

    fun trackReadingStreakProgressToggled(
        bookId: String,
        streaksAnalyticItem: StreaksAnalyticItem,
        opened: Boolean?
    ) {
        track(
            FableAnalytics.ReadingStreaksAnalytics.StreaksProgressToggled(
                bookId = bookId,
                streakDuration = streaksAnalyticItem.days,
                carouselSize = streaksAnalyticItem.carouselCount,
                carouselIndex = streaksAnalyticItem.carouselIndex,
                dayOfWeek = streaksAnalyticItem.dayOfWeek,
                didCompleteWeeklyGoal = streaksAnalyticItem.weekCleared,
                openedFromReadToday = opened
            )
        )
    }

    fun trackReadingStreakProgress(
        bookId: String,
        progressSelection: ReadingProgressSelection,
        origin: AnalyticsOrigin,
    ) {
        // Any selection other than PERCENTAGE is reported as "pages", so a new enum value would be
        // logged as pages.
        track(
            FableAnalytics.ReadingStreaksAnalytics.StreaksBookProgressUpdated(
                interaction = if (progressSelection == ReadingProgressSelection.PERCENTAGE) "percent" else "pages",
                bookId = bookId,
                origin = origin
            )
        )
    }

    fun trackTappedBook(
        bookId: String,
        streaksAnalyticItem: StreaksAnalyticItem,
        openedInReader: Boolean?
    ) {
        // This event carries no streakDuration or didCompleteWeeklyGoal, and openedInReader is
        // reported as isOwn.
        track(
            FableAnalytics.ReadingStreaksAnalytics.StreaksTappedCurrentlyReading(
                bookId = bookId,
                carouselSize = streaksAnalyticItem.carouselCount,
                carouselIndex = streaksAnalyticItem.carouselIndex,
                dayOfWeek = streaksAnalyticItem.dayOfWeek,
                isOwn = openedInReader
            )
        )
    }

    fun trackChangedBookSelection(bookId: String, streaksAnalyticItem: StreaksAnalyticItem) {
        // Unlike the read-today events, streakDuration is not sent here.
        track(
            FableAnalytics.ReadingStreaksAnalytics.StreaksCurrentlyReadingSelectedBookChanged(
                bookId = bookId,
                carouselSize = streaksAnalyticItem.carouselCount,
                carouselIndex = streaksAnalyticItem.carouselIndex,
                dayOfWeek = streaksAnalyticItem.dayOfWeek,
                didCompleteWeeklyGoal = streaksAnalyticItem.weekCleared
            )
        )
    }
}
