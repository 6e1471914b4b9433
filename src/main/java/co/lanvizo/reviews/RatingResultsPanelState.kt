/*
 * Holds what the rating results panel shows: rating count, average and per-star breakdown. It
 * starts in the loading state, and fromSummary builds the loaded state from a summary.
 */
package co.lanvizo.reviews

import co.lanvizo.data.ReviewResultsSummary
import co.lanvizo.ui.views.graphing.GraphValue

data class RatingResultsPanelState(
    val numRatings:Int = 0,
    val average: Float = 0.toFloat(),
    val breakdown: List<GraphValue> = listOf(),
    val isLoading: Boolean = true,
){
    companion object {
        fun fromSummary(summary: ReviewResultsSummary): RatingResultsPanelState{
            return RatingResultsPanelState(summary.count, summary.average.toFloat(), summary.processBreakdown(), false)
        }
    }
}
