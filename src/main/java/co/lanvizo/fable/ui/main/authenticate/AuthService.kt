/*
 * Contract for a sign-in provider: signIn starts the flow, and its outcome reaches the registered
 * listeners.
 */
package co.lanvizo.fable.ui.main.authenticate

import co.lanvizo.analytics.FableAnalytics

interface AuthService {
    fun getAccessToken(): String?

    fun setOnErrorListener(onErrorListener: (Exception) -> Unit)
    fun setOnSuccessListener(onSuccessListener: (Boolean, FableAnalytics.Auth.AuthMethod) -> Unit)
    fun signIn()
}
