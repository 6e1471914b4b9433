/*
 * Holds optional streak analytics fields; every property is nullable and defaults to null.
 */
package co.lanvizo.feeds.home.streaks

data class StreaksAnalyticItem(
    val days: Int? = null,
    val carouselCount: Int? = null,
    val carouselIndex: Int? = null,
    val dayOfWeek: String? = null,
    val weekCleared: Boolean? = null
)
