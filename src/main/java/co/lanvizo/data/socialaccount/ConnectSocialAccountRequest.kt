/*
 * Request body pairing a provider id with an access token and token secret.
 */
package co.lanvizo.data.socialaccount

import kotlinx.serialization.Serializable

@Serializable
data class ConnectSocialAccountRequest(
    val provider: String = TWITTER_PROVIDER_ID,
    val access_token: String,
    val token_secret: String
) : java.io.Serializable
