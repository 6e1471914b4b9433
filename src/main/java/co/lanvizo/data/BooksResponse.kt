/*
 * Holds an optional book list, which stays null when the serialized input leaves out books.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

@Serializable
data class BooksResponse(
    val books: List<Book>? = null
) : java.io.Serializable
