/*
 * Models a reaction: its content, a count defaulting to zero and a boolean state defaulting to
 * false.
 */
package co.lanvizo.data

import co.lanvizo.core.Identifiable
import kotlinx.serialization.Serializable

@Serializable
data class Reaction(
  val content: String,
  val count: Int = 0,
  val state: Boolean = false,
) : Identifiable, java.io.Serializable {

  /**
   * Content doubles as the id, so reactions with equal content share one id.
   */
  override val id: String
    get() = content
}
