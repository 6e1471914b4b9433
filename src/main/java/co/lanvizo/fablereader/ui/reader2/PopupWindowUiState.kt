/*
 * Names the five menus the selection popup can show; PopupWindowState switches on these to
 * interpret clicks.
 */
package co.lanvizo.fablereader.ui.reader2

sealed class PopupWindowUiState {
  object HighlightStyleMenu : PopupWindowUiState()
  object NewHighlightMenu : PopupWindowUiState()
  object ExistingHighlightMenu : PopupWindowUiState()
  object ExistingNoteMenu : PopupWindowUiState()
  object ReactionsMenu : PopupWindowUiState()
}
