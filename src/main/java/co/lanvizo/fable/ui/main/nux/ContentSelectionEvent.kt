/*
 * Events from the content-selection quiz step: a category selection, moving next, or starting.
 */
package co.lanvizo.fable.ui.main.nux

import co.lanvizo.fable.ui.main.settings.genres.CategorySelection

sealed class ContentSelectionEvent : NuxQuizEvent {
  data class OnSelected(val selection: CategorySelection) : ContentSelectionEvent()
  data object Next : ContentSelectionEvent()
  data object OnStart : ContentSelectionEvent()
}
