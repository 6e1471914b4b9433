/*
 * Serializable record of one provider's connection state, with optional creation and update
 * timestamps.
 */
package co.lanvizo.data.socialaccount

import kotlinx.serialization.Serializable

@Serializable
data class SocialAccountStatus(
    val provider: String,
    val created_at: String?,
    val updated_at: String?,
    val status: ConnectionStatus
) : java.io.Serializable
