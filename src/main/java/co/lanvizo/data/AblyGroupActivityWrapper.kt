/*
 * Pairs a type tag with a group chat summary under the JSON key object.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

@Serializable
data class AblyGroupActivityWrapper(
    val type: String,
    val `object`: GroupChatSummary
) : java.io.Serializable
