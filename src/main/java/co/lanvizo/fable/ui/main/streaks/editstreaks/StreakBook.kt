/*
 * One book offered for streak editing, whose small cover image URL or key may be null.
 */
package co.lanvizo.fable.ui.main.streaks.editstreaks

data class StreakBook(
  val id: String,
  val title: String,
  val coverImageSmall: String?
)
