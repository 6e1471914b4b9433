/*
 * Wraps the owned-books list; books defaults to null when the field is missing from the input.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

@Serializable
data class OwnedBooksResponse(
    val books: List<OwnedBook>? = null,
) : java.io.Serializable
