/*
 * Carries one page of group chat summaries, a count and a nullable next value.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

@Serializable
data class GroupChatInboxResponse(
    val count: Int,
    val next: String?,
    val results: List<GroupChatSummary>
) : java.io.Serializable
