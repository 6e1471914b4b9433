package co.lanvizo.data

import kotlinx.serialization.Serializable

/**
 * One page of a cursor-paged list. next and previous are page URLs carrying the cursor and are
 * null at either end; count is only sent by some endpoints.
 */
@Serializable
data class CursorPayload<T>(
    val count: Int? = null,
    val next: String? = null,
    val previous: String? = null,
    val results: List<T> = listOf(),
    val meta: MetaData? = null
)
