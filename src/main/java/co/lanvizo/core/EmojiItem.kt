/*
 * Emoji entry with id, content and label, serializable by both mechanisms.
 */
package co.lanvizo.core

import kotlinx.serialization.Serializable

@Serializable
data class EmojiItem(
    val id: String,
    val content: String,
    val label: String
) : java.io.Serializable
