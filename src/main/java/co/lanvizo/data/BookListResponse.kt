/*
 * Serializable page of Book results; next stays null when the payload omits it.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

@Serializable
data class BookListResponse(val count: Int, val next: String? = null, val results: List<Book>)
