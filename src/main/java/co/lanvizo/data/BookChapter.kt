/*
 * Serializable chapter entry holding an id, a cfi string and a sample flag.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

@Serializable
data class BookChapter(
  val id: String,
  val cfi: String,
  val sample: Boolean
)
