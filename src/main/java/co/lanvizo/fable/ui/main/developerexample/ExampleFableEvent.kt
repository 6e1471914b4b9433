/*
 * Closed set of screen events: a start carrying a data id, resume, and back-button click.
 */
package co.lanvizo.fable.ui.main.developerexample

sealed interface ExampleFableEvent {

    data class OnStart(val dataId: String) : ExampleFableEvent

    data object OnResume : ExampleFableEvent

    data object OnBackButtonClick : ExampleFableEvent
}
