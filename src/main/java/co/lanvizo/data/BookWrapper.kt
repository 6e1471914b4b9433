/*
 * Wraps a Book with its source, sort value and favorite flag, each with a default.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

@Serializable
data class BookWrapper(
	val book: Book,
	val source: String = "",
	val sort_value: Int = 0,
	val favorite: Boolean = false
): java.io.Serializable
