/*
 * Annotation with an id and a CFI, tagged "reaction" when serialized polymorphically.
 */
package co.lanvizo.core.reader.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("reaction")
data class Reaction(override val id: String, override val cfi: String) : Annotation
