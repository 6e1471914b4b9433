/*
 * Holds the authentication screen's immutable input text and flags, which default to empty strings
 * and false.
 */
package co.lanvizo.fable.ui.main.authenticate

data class AuthViewState(
    val displayName: String = "",
    val email: String = "",
    val password: String = "",
    val emailEnabled: Boolean = false,
    val authOptionsEnabled: Boolean = false,
    val termsAndConditionsChecked: Boolean = false
)
