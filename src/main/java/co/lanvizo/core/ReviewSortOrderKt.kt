/*
 * Two fixed, ordered option lists: the first holds all five sort orders, and the second holds only
 * MostPopular and Recent.
 */
@file:JvmName("ReviewSortOrderKt")

package co.lanvizo.core

val reviewSortOrderBDP = listOf(
    ReviewSortOrder.Recommended,
    ReviewSortOrder.MostPopular,
    ReviewSortOrder.Recent,
    ReviewSortOrder.HighestRating,
    ReviewSortOrder.LowestRating,
)

val reviewSortOrderProfile = listOf(
    ReviewSortOrder.MostPopular,
    ReviewSortOrder.Recent,
)
