/*
 * Serializable spine entry pairing an idRef string with an isLinear flag.
 */
package co.lanvizo.core.reader.data

import kotlinx.serialization.Serializable

@Serializable
data class SpineItem(
  val idRef: String,
  val isLinear: Boolean,
)
