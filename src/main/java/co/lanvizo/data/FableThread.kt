/*
 * Holds optional reply counts and replier ids; both default to null when absent.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

@Serializable
data class FableThread(
    val reply_count: Int? = null,
    val reply_user_ids: List<String>? = null
) : java.io.Serializable
