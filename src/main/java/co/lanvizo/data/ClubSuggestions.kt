/*
 * Bundles a header, a loading flag and club results, with defaults that fill any fields missing
 * when deserializing.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

@Serializable
data class ClubSuggestions(
    val header: String = "",
    val clubsLoading: Boolean = false,
    val results: List<Club> = emptyList(),
) : java.io.Serializable
