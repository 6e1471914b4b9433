/*
 * Turns search screen events into state: each event updates the query text or the focus flag, then
 * builds and publishes a whole new state object through a read-only StateFlow. The query, loading
 * and focus values live in private fields, so emitState must run after every change for observers
 * to see it.
 */
package co.lanvizo.ui.views.search

import androidx.lifecycle.ViewModel
import co.lanvizo.core.di.FableGraph
import co.lanvizo.redux.FableAction
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class FableSearchViewModel(
  val dispatch: (Any) -> Unit = FableGraph.app.dispatch
) : ViewModel() {

  private val _stateFlow: MutableStateFlow<FableSearchState> =
    MutableStateFlow(FableSearchState.Empty())
  val stateFlow: StateFlow<FableSearchState> = _stateFlow.asStateFlow()

  private val _queryFlow = MutableStateFlow("")
  private var searchLoading = false
  private var textBarFocused = false

  private fun emitState(resetScroll: Boolean = false) {
    // A non-empty query yields Query, and clearing the text switches back to Empty.
    val newState = if (_queryFlow.value.isNotEmpty()) {
      FableSearchState.Query(_queryFlow.value, searchLoading, textBarFocused, resetScroll)
    } else {
      FableSearchState.Empty(textBarFocused, resetScroll)
    }

    _stateFlow.value = newState
  }

  fun onEvent(event: FableSearchEvent) {
    when (event) {
      is FableSearchEvent.QueryEdited -> {
        _queryFlow.value = event.newQuery
        emitState()
      }

      is FableSearchEvent.TextBarFocusChanged -> {
        textBarFocused = event.focused
        emitState()
      }

      is FableSearchEvent.ImeActionPressed,
      FableSearchEvent.ViewScrolled -> {
        // The keyboard is hidden only if the bar had focus, then focus is cleared for both events.
        if (textBarFocused) {
          dispatch(FableAction.UI.HideKeyboard())
        }

        textBarFocused = false
        emitState()
      }
    }
  }
}
