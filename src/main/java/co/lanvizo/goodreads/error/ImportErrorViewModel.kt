/*
 * Turns screen events into state updates and app-wide navigation actions. Start stores its timeout
 * flag and publishes a fresh ImportErrorState. Done and TryAgain each send a navigation action
 * through dispatch. Dispatch defaults to FableGraph.app.dispatch and can be swapped by passing
 * another lambda. Until Start is handled, state keeps timeout null.
 */
package co.lanvizo.goodreads.error

import androidx.lifecycle.ViewModel

import co.lanvizo.core.di.FableGraph
import co.lanvizo.redux.FableNavigation

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class ImportErrorViewModel(
    private val dispatch: (action: Any) -> Unit = { FableGraph.app.dispatch(it) },
) : ViewModel() {
    private val mutableState = MutableStateFlow(ImportErrorState())
    val state: StateFlow<ImportErrorState> = mutableState

    // Holds the value from the most recent Start event. emitState copies it into each new state.
    private var timeout = false

    fun handleEvent(event: ImportErrorEvent) {
        when (event) {
            is ImportErrorEvent.Start -> {
                timeout = event.timeout
                emitState()
            }

            ImportErrorEvent.Done -> dispatch(FableNavigation.CloseContactImportFlow)

            ImportErrorEvent.TryAgain -> {
                dispatch(FableNavigation.GoToGoodReadsContactImport(true))
            }
        }
    }

    private fun emitState() {
        mutableState.value = ImportErrorState(timeout = timeout)
    }
}
