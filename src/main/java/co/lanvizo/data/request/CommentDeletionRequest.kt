/*
 * Request body holding one message_id string, encoded by kotlinx.serialization under that exact
 * key.
 */
package co.lanvizo.data.request

import kotlinx.serialization.Serializable

@Serializable
data class CommentDeletionRequest(
    val message_id: String
)
