/*
 * Sealed sign-in option events: Google or Microsoft clicks, plus a start event carrying a
 * coroutine scope.
 */
package co.lanvizo.fable.ui.main.authenticate

import kotlinx.coroutines.CoroutineScope

sealed class AuthOptionEvent {

    object OnGoogleClick : AuthOptionEvent()
    object OnMicrosoftClick : AuthOptionEvent()

    data class OnStart(val scope: CoroutineScope) : AuthOptionEvent()
}
