/*
 * Fetches pages of public club search results for the current query through the repository and
 * turns each successful response into a DataPage. Each page's previous and next descriptors are
 * built from the cursor links in the response body. Callers set query before paging, and paging
 * starts from a CursorPageDescriptor keyed by CACHE_KEY. Queries under three trimmed characters
 * give an empty page without a network call, and nothing is kept in a local cache.
 */
package co.lanvizo.network

import co.lanvizo.core.FableRepository
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.data.ClubListing
import co.lanvizo.data.CursorPayload
import co.lanvizo.redux.FableResult
import java.time.Instant
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope

class ClubSearchApi() : PageableAPI<ClubListing>() {

    companion object {
        const val PAGE_CACHE_SIZE = 4
        const val STALE_TIME = 4 * 60_000L
        const val CACHE_KEY = "club_search"

        private const val MIN_SEARCH_LENGTH = 3

        /**
         * Trims before counting, so "  ab " fails while "abc" passes.
         */
        fun isValidQuery(query: String) = query.trim().length >= MIN_SEARCH_LENGTH
    }

    var query: String = ""
    /**
     * Holds the total from the most recent successful response that reported one; it stays null
     * until such a response arrives.
     */
    var count: Int? = null

    override fun getStartDescriptor(): PageDescriptor = CursorPageDescriptor(CACHE_KEY)

    override suspend fun getPage(
        repository: FableRepository,
        coroutineScope: CoroutineScope?,
        mainDispatcher: CoroutineDispatcher,
        descriptor: PageDescriptor
    ): FableResult<DataPage<ClubListing>> {
        return if (descriptor is CursorPageDescriptor && isValidQuery(query)) {
            when (val result = repository.searchPublicClubs(descriptor.cursor, descriptor.pageSize, query)) {
                is NetworkResponse.Success -> {
                    // Only overwrites count when the body carries one, so an earlier total
                    // survives a page without it.
                    result.body.count?.let { count = it }
                    FableResult.success(
                        DataPage(
                            descriptor,
                            result.body.results,
                            descriptor.prevPage(result.body.previous),
                            descriptor.nextPage(result.body.next),
                            System.currentTimeMillis(),
                            STALE_TIME
                        )
                    )
                }
                else -> handleNetworkFailure("Network failure fetching club search results at $descriptor", result)
            }
        } else if (!isValidQuery(query)) {
            // An invalid query yields an empty page
            FableResult.success(
                DataPage(
                    descriptor,
                    emptyList(),
                    null,
                    null,
                    Instant.now().toEpochMilli(),
                    STALE_TIME
                )
            )
        } else {
            // Reached only with a valid query and a descriptor of another type.
            handleNetworkFailure("Passed a non-Cursor Descriptor to ClubSearchApi")
        }
    }

    /**
     * Returns no cached pages and cacheData discards what it is given, so every page comes from
     * the repository or from the empty-query path.
     */
    override fun getCachedData(): List<DataPage<ClubListing>> = listOf()
    override fun cacheData(data: List<DataPage<ClubListing>>) {}

}
