/*
 * Tag record that works with both kotlinx.serialization and Java serialization.
 */
package co.lanvizo.data

import co.lanvizo.core.Identifiable
import kotlinx.serialization.Serializable

@Serializable
data class ReviewTag(
	override val id: String,
	val name: String,
	val non_fiction: String = "fiction"
): Identifiable, java.io.Serializable
