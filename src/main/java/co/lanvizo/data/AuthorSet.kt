/*
 * Groups an optional author name with an optional list of that author's books.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

@Serializable
data class AuthorSet(
		val name: String? = null,
		val books: List<SmallBook>? = null
) : java.io.Serializable
