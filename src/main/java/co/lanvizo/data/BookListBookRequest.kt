/*
 * Serializable request carrying one book id, also usable as a java.io.Serializable.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

@Serializable
data class BookListBookRequest(val book_id: String) : java.io.Serializable
