/*
 * Holds one discussion prompt tied to a span of book text, and can be both decoded with
 * kotlinx.serialization and serialized with Java serialization.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

/**
 * Every property is nullable and defaults to null, so decoding succeeds when any key is absent,
 * and the snake_case property names are used as the keys exactly as written.
 */
@Serializable
data class DiscussionPrompt(
    val id: String? = null,
    val book_id: String? = null,
    val text: String? = null,
    val rich_text: String? = null,
    val start_offset: Int? = null,
    val end_offset: Int? = null,
    val chapter: Int? = null,
    val thread: DiscussionPromptThread? = null,
    val instance_index: Int? = null,
    val instance_count: Int? = null,
    val highlight_text: String? = null,
    val cfi: String? = null
) : java.io.Serializable
