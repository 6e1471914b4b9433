/*
 * Immutable record of a Book with an id, two flags and creation text, serializable by kotlinx and
 * Java.
 */
package co.lanvizo.data

@kotlinx.serialization.Serializable
data class PastDiscussion(
	val id: String,
	val is_current_book: Boolean,
	val rooms_enabled: Boolean,
	val book: Book,
	val created_at: String,
) : java.io.Serializable
