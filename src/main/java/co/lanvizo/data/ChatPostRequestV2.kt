/*
 * Carries a chat post request whose fields all default to null, serializable through both
 * kotlinx.serialization and Java serialization.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

@Serializable
data class ChatPostRequestV2(
    val id: String? = null,
    val client_message_id: Int? = null,
    val message: String? = null,
    val thread_parent_id: String? = null,
    val thread_parent_type: String? = null,
    val quote: Quote? = null,
    val room_id: String? = null
) : java.io.Serializable
