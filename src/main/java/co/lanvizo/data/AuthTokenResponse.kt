/*
 * Holds the auth_token JSON field as authToken, which is null when the field is absent.
 */
package co.lanvizo.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AuthTokenResponse(
    @SerialName("auth_token") val authToken: String? = null
) : java.io.Serializable
