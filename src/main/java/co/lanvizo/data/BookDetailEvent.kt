/*
 * Analytics event whose only property map entry is book_id, keyed to the bookId passed in.
 */
package co.lanvizo.data

data class BookDetailEvent(
  override val title: String,
  val bookId: String
) : AnalyticsEvent(
  title,
  mapOf("book_id" to bookId)
) {
  /**
   * The title values for the two start-reading events: one from the main button, one from the top
   * navigation.
   */
  companion object
  {
    const val START_READING = "main_start_reading_book_detail"
    const val SCROLL_START_READING = "top_nav_start_reading_book_detail"
  }
}
