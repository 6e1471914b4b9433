/*
 * Serializable record pairing a BlockedBook with its creation time as a raw string; property names
 * double as JSON keys.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

@Serializable
data class BookBlock(
  val blocked_book: BlockedBook,
  val created_at: String
)
