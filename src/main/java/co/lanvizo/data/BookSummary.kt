/*
 * A minimal book record with a required id and title, serializable through both kotlinx
 * serialization and Java serialization.
 */
package co.lanvizo.data

import co.lanvizo.core.Identifiable
import kotlinx.serialization.Serializable

@Serializable
data class BookSummary(
	override val id: String,
	val title: String,
	val author: String = "",
	val cover_image: String? = null,
): Identifiable, java.io.Serializable
