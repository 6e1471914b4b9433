/*
 * Thread summary, serializable both ways, with an optional reply count and optional replier ids.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

@Serializable
data class DiscussionPromptThread(
    val reply_count: Int? = null,
    val reply_user_ids: List<String>? = null
) : java.io.Serializable {}
