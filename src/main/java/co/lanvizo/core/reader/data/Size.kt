/*
 * Serializable size holding only an integer width; the property name is its serialized key.
 */
package co.lanvizo.core.reader.data

import kotlinx.serialization.Serializable

@Serializable
data class Size(
  val width: Int,
)
