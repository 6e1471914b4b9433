/*
 * Pairs a required id with a display name that input may leave out.
 */
package co.lanvizo.data

import co.lanvizo.core.Identifiable
import kotlinx.serialization.Serializable

@Serializable
data class Mention(override val id: String, val display_name: String = "") :
    Identifiable, java.io.Serializable
