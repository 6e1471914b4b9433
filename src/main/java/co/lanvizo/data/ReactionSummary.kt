/*
 * Lists reaction tallies plus a user_liked flag that decodes as false when absent.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

@Serializable
data class ReactionSummary(
    val reactions: List<ReactionCount>,
    val user_liked: Boolean = false
) : java.io.Serializable
