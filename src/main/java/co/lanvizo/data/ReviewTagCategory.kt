/*
 * Named group of ReviewTag entries, serializable both ways.
 */
package co.lanvizo.data

import co.lanvizo.core.Identifiable
import kotlinx.serialization.Serializable

@Serializable
data class ReviewTagCategory(
	val name: String,
	val attributes: List<ReviewTag>
) : Identifiable, java.io.Serializable {
	/**
	 * Taken from name and not serialized, so categories with equal names share an id.
	 */
	override val id: String
		get() = name
}
