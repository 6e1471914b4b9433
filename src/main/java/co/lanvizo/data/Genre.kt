/*
 * Genre record for both kotlinx and Java serialization; type is nullable, and non_fiction defaults
 * to false.
 */
package co.lanvizo.data

import co.lanvizo.core.Identifiable
import kotlinx.serialization.Serializable

@Serializable
data class Genre(override val id: String, val name: String, val type: String?, val non_fiction: Boolean = false) : Identifiable, java.io.Serializable
