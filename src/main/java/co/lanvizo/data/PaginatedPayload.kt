package co.lanvizo.data

import kotlinx.serialization.Serializable

/**
 * One page of a limit/offset list. next and previous are full page URLs and are null at either
 * end; count is the size of the whole list, not of this page.
 */
@Serializable
data class PaginatedPayload<T>(
    val count: Int = 0,
    val next: String? = null,
    val previous: String? = null,
    val results: List<T> = listOf(),
    val job: FableJob? = null
)

