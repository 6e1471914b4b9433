/*
 * Holds a social-account connection result decoded from snake_case JSON; only provider is
 * required, while the token and timestamp fields may be null.
 */
package co.lanvizo.data.socialaccount

import kotlinx.serialization.Serializable

@Serializable
data class ConnectSocialAccountResponse(
    val provider: String,
    val access_token: String?,
    val token_secret: String?,
    val created_at: String?,
    val updated_at: String?
) : java.io.Serializable
