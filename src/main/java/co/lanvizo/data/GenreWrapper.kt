/*
 * Wraps one Genre under a "genre" key, for either serialization format.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

@Serializable
data class GenreWrapper(
    val genre: Genre
) : java.io.Serializable
