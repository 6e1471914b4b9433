/*
 * Immutable UI state for the date flow; by default it opens on the start-date step with the button
 * disabled, close shown and back hidden.
 */
package co.lanvizo.fable.ui.main.book.readdates

data class StartFinishedState(
    val screenState: StartFinishedScreenState = StartFinishedScreenState.START_DATE,
    val startFinishedDateInfo: StartFinishedDateInfo = StartFinishedDateInfo(),
    val startFinishedCtaInfo: StartFinishedCtaInfo = StartFinishedCtaInfo(),
    val isButtonEnabled: Boolean = false,
    val showBackButton: Boolean = false,
    val showCloseButton: Boolean = true
)
