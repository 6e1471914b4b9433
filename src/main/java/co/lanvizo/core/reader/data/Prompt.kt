/*
 * Annotation with an id and a CFI, tagged "prompt" when serialized polymorphically.
 */
package co.lanvizo.core.reader.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("prompt")
data class Prompt(override val id: String, override val cfi: String) : Annotation {

}
