/*
 * Defines a sealed set of authentication events, so a `when` over them can be exhaustive: a start
 * event carrying a scope, optional email and AuthType, data-free navigation and click objects, and
 * update events carrying one field value each.
 */
package co.lanvizo.fable.ui.main.authenticate

import kotlinx.coroutines.CoroutineScope

sealed interface AuthEvent {

    data class OnStart(
        val scope: CoroutineScope,
        val email: String?,
        val type: AuthType
    ) : AuthEvent

    data object GoToSignIn : AuthEvent

    data object GoToSignUp : AuthEvent

    data object GoToTermsAndConditions : AuthEvent

    data object GoToPrivacyPolicy : AuthEvent

    data object ForgotPassword : AuthEvent

    data object OnGoogleClick : AuthEvent

    data object OnMicrosoftClick : AuthEvent

    data object SignIn : AuthEvent

    data object SignUp : AuthEvent

    data class EmailUpdate(val email: String) : AuthEvent

    data class PasswordUpdate(val password: String) : AuthEvent

    data class DisplayNameUpdate(val displayName: String) : AuthEvent

    /**
     * This is the only update event whose value may be null.
     */
    data class OnCountryCodeUpdate(val countryCode: String?) : AuthEvent

    data class TermsAndConditionsUpdate(val checked: Boolean) : AuthEvent
}
