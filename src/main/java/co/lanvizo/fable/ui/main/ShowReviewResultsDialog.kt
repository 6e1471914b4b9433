package co.lanvizo.fable.ui.main

import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.ReviewResultsSummary
import co.lanvizo.fable.ui.main.reviews.ReviewResultsDialog

/**
 * Each call shows a new dialog under a null tag, so it cannot be looked up by tag later.
 */
internal fun MainActivity.showClubReviewResultsDialog(
    clubId: String?,
    clubBookId: String?,
    bookId: String?,
    prefetchedSummary: ReviewResultsSummary?,
    startingFrom: AnalyticsOrigin,
) {
    ReviewResultsDialog(clubId, clubBookId, bookId, prefetchedSummary, startingFrom)
        .show(supportFragmentManager, null)
}
