/*
 * Holds one page of list entries with a total count and optional next and previous strings,
 * defaulting to empty.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

@Serializable
data class UserBookListV2Payload(
    val count: Int = 0,
    val next: String? = null,
    val previous: String? = null,
    val results: List<UserBookListPayloadEntry> = emptyList(),
) : java.io.Serializable
