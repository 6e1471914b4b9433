/*
 * Lists each sort choice as a serializable object that pairs a user-facing label with a key
 * string. Both kotlinx and java.io serialization are supported.
 */
package co.lanvizo.core

import kotlinx.serialization.Serializable

@Serializable
sealed class SortOption(
  val displayText: String,
  val key: String,
) : java.io.Serializable {
  @Serializable data object TitleAscending : SortOption("Title (A-Z)", "book__title")

  /**
   * Each descending key is its ascending key with a leading minus, e.g. book__title becomes
   * -book__title.
   */
  @Serializable data object TitleDescending : SortOption("Title (Z-A)", "-book__title")

  @Serializable data object LatestAdded : SortOption("Latest date added", "-updated_at")

  @Serializable data object EarliestAdded : SortOption("Earliest date added", "updated_at")

  @Serializable
  data object HighestPageCount : SortOption("Highest page count", "-book__page_count")

  @Serializable
  data object LowestPageCount : SortOption("Lowest page count", "book__page_count")

  @Serializable
  data object SeriesTitleAscending : SortOption("Title (A-Z)", "series_title")

  @Serializable
  data object SeriesTitleDescending : SortOption("Title (Z-A)", "-series_title")

  @Serializable
  data object MostRecentFinished : SortOption("Most recent finished date", "-finished_reading_at")
}
