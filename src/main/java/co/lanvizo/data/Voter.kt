/*
 * Both fields default to null, so decoding accepts input missing either key.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

@Serializable
data class Voter(
    val user: VoterUser? = null,
    val created_at: String? = null,
)
