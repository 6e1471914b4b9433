/*
 * Immutable UI state for editing one day's streak, including which books are selected by id.
 */
package co.lanvizo.fable.ui.main.streaks.editstreaks

data class EditStreakState(
  val isLoading: Boolean = false,
  val dateTitle: String? = null,
  val currentlyReadingBooks: List<StreakBook>? = null,
  val selectedBooks: Set<String> = setOf(),
  val enableDoneButton: Boolean = false,
  val showClearAllButton: Boolean = false
)
