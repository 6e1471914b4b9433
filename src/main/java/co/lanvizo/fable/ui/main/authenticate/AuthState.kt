/*
 * The screen's auth state is either the plain default or an error carrying its exception.
 */
package co.lanvizo.fable.ui.main.authenticate

sealed class AuthState {
    object Default : AuthState()
    data class Error(val exception: Exception) : AuthState()
}
