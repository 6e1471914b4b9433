/*
 * Wraps a list of club strings so kotlinx.serialization and Java serialization can both carry it.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

@Serializable
data class ClubSlugListRequest(
    val clubs: List<String>,
) : java.io.Serializable
