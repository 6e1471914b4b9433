/*
 * Serializable user record holding just a string id; kotlinx uses the property name as its key.
 */
package co.lanvizo.core.reader.data

import kotlinx.serialization.Serializable

@Serializable
data class ReaderUser(
  val id: String,
)
