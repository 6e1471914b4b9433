/*
 * Defines the closed set of review sort options. Each one pairs a fixed order key string with a
 * string resource for its visible label, and the five objects below are the only instances.
 */
package co.lanvizo.core

import androidx.annotation.StringRes
import co.lanvizo.redux.R

sealed class ReviewSortOrder(
    val order: String,
    @StringRes val sortOrderTextRes: Int
) {
    data object Recommended : ReviewSortOrder(
        order = "recommended",
        sortOrderTextRes = R.string.review_sort_order_recommended
    )

    data object MostPopular : ReviewSortOrder(
        order = "most_popular",
        sortOrderTextRes = R.string.review_sort_order_popular
    )

    /**
     * The key here is "most_recent", which differs from the object name.
     */
    data object Recent : ReviewSortOrder(
        order = "most_recent",
        sortOrderTextRes = R.string.review_sort_order_recent
    )

    data object HighestRating : ReviewSortOrder(
        order = "highest_rating",
        sortOrderTextRes = R.string.review_sort_order_highest_rating
    )

    data object LowestRating : ReviewSortOrder(
        order = "lowest_rating",
        sortOrderTextRes = R.string.review_sort_order_lowest_rating
    )
}
