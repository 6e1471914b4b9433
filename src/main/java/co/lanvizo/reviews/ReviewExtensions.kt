/*
 * Turns a summary's rating buckets into five star rows, each holding its share of all ratings, for
 * the graphing view.
 */
package co.lanvizo.reviews

import co.lanvizo.data.ReviewResultsSummary
import co.lanvizo.ui.views.graphing.GraphValue
import co.lanvizo.utils.withUpdate
import kotlin.math.ceil
import kotlin.math.roundToInt

fun ReviewResultsSummary.processBreakdown(): List<GraphValue> {
    // Starting from five zero rows keeps stars with no buckets at zero; afterwards each row is
    // divided by count, so 3 of 12 gives 0.25, and a zero count gives 0.
    return breakdown.fold(emptyRatingValues()) { acc, bucket ->
        // Ratings are rounded up into 1-based star buckets
        val index = ceil(bucket.rating).roundToInt() - 1
        // For example, rating 3.2 gives ceil 4 and index 3, adding its count to the 4-star row.
        acc.withUpdate(index) { prev ->
            prev.copy(value = prev.value + bucket.count)
        }
    }.map { item ->
        item.copy(value = if (count > 0) item.value / count else 0f)
    }
}

fun emptyRatingValues() = listOf(
    R.string.results_1_star,
    R.string.results_2_star,
    R.string.results_3_star,
    R.string.results_4_star,
    R.string.results_5_star,
)
    .map{
        GraphValue(
            value = 0f,
            labelRes = it,
            icon = R.drawable.star_gold
        )
    }
