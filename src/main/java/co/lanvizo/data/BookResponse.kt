/*
 * Serializable wrapper that carries a single Book in its response field.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

@Serializable
data class BookResponse(
    val response: Book
) : java.io.Serializable
