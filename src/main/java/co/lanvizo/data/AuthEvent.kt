/*
 * Represents an authentication analytics event. The title names the event, while the auth method
 * and source are passed to the AnalyticsEvent constructor as a map under the keys auth_method and
 * source.
 */
package co.lanvizo.data

import kotlin.collections.mapOf

/**
 * Both extra properties default to empty strings, so the map always holds both keys even when they
 * are omitted.
 */
data class AuthEvent(
    override val title: String,
    val authMethod: String = "",
    val source: String = ""
) : AnalyticsEvent(
    title, mapOf(
        "auth_method" to authMethod,
        "source" to source
    )
) {
    companion object {
        const val SIGNUP = "user_signup"
        const val LOGIN = "user_login"
        const val LOGOUT = "user_logout"
        const val LOGIN_FAILURE = "user_login_error"
        const val SIGNUP_FAILURE = "user_signup_error"

        const val SOURCE_CLUB_REFERRAL = "club_referral"
        const val SOURCE_APP_REFERRAL = "app_referral"
        const val SOURCE_UNKNOWN = "unknown"

        const val METHOD_PASSWORD = "password"
        const val METHOD_GOOGLE = "google"
    }
}
