/*
 * Serializable language option with a code, display name and optional club count.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

@Serializable
data class ClubLanguage(
    val value: String,
    val name: String,
    val club_count: Int?
) : java.io.Serializable
