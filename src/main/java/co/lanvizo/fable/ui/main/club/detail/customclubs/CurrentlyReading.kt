/*
 * Holds a loading flag plus an optional book id, image, color and title.
 */
package co.lanvizo.fable.ui.main.club.detail.customclubs

data class CurrentlyReading(
  val isLoading: Boolean,
  val bookId: String? = null,
  val bookImage: String? = null,
  val bookColor: String? = null,
  val bookTitle: String? = null,
)
