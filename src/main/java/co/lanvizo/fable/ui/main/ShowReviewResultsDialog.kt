/*
 * Opens the review results dialog from MainActivity, passing the club, book and analytics origin
 * through the fragment's argument Bundle.
 */
package co.lanvizo.fable.ui.main

import android.os.Bundle
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.ReviewResultsSummary
import co.lanvizo.fable.ui.main.reviews.ReviewResultsDialog

internal fun MainActivity.showClubReviewResultsDialog(
    clubId: String?,
    clubBookId: String?,
    bookId: String?,
    prefetchedSummary: ReviewResultsSummary?,
    startingFrom: AnalyticsOrigin,
) {
    ReviewResultsDialog().apply {
        // Nullable values are still written under their keys, so each key is present with a null
        // value when that input is absent.
        arguments = Bundle().apply {
            putString("clubId", clubId)
            putString("clubBookId", clubBookId)
            putString("bookId", bookId)
            putSerializable("prefetchedSummary", prefetchedSummary)
            putSerializable("startingFrom", startingFrom)
        }
    }.show(supportFragmentManager, null)
}
