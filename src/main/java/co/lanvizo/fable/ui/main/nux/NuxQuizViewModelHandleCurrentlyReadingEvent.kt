/*
 * Shows the currently-reading step by re-emitting the view model's whole state.
 */
package co.lanvizo.fable.ui.main.nux

internal suspend fun NuxQuizViewModel.emitCurrentlyReadingState() {
    emitState()
}
