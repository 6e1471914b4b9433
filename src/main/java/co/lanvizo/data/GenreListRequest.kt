/*
 * Carries genre UUIDs and can be serialized by kotlinx.serialization or by Java serialization.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

@Serializable
data class GenreListRequest(
    val genre_uuids: List<String>
) : java.io.Serializable
