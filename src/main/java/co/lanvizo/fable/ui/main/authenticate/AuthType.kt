/*
 * Tells whether authentication runs as a sign-in or a sign-up.
 */
package co.lanvizo.fable.ui.main.authenticate

sealed interface AuthType {
    data object SignIn : AuthType
    data object SignUp : AuthType
}
