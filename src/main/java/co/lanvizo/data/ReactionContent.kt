/*
 * Wraps one reaction content string for kotlinx and Java serialization.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

@Serializable
data class ReactionContent(
  val content: String,
) : java.io.Serializable
