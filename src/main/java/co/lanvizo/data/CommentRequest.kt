/*
 * Carries a comment's id and message plus a nullable thread_parent_id, serializable with kotlinx.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

@Serializable
data class CommentRequest(
    val id: String,
    val message: String,
    val thread_parent_id: String?,
)
