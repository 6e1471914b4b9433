/*
 * Inputs to DirectMessageViewModel.handleEvent: start, a toggle carrying its new checked value,
 * and a back tap.
 */
package co.lanvizo.fable.ui.main.settings.directmessages

sealed interface DirectMessageEvent {

    object OnStart : DirectMessageEvent

    class OnDirectMessageToggle(val isChecked: Boolean) : DirectMessageEvent

    object OnBackTap : DirectMessageEvent

}
