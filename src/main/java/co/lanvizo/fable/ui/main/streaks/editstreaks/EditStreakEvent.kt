/*
 * Closed set of user actions for editing a streak, so a `when` over them must handle every case;
 * OnStart carries the date, analytics origin and edited flag for setup.
 */
package co.lanvizo.fable.ui.main.streaks.editstreaks

import co.lanvizo.data.AnalyticsOrigin

sealed interface EditStreakEvent {
  data class OnStart(
    val date: String,
    val origin: AnalyticsOrigin,
    val isEdited: Boolean
  ) : EditStreakEvent

  data object OnClose : EditStreakEvent

  data object OnDone : EditStreakEvent

  data object OnAddBookTap : EditStreakEvent

  data object OnClearAll : EditStreakEvent

  data class OnAddBookToList(val bookId: String) : EditStreakEvent

  /**
   * Carries the checked state with the id, so one event type covers both checking and unchecking.
   */
  data class OnBookSelected(val bookId: String, val checked: Boolean) : EditStreakEvent
}
