/*
 * Loads public club listings page by page through cursors, using whatever filters are set at
 * request time. A successful response becomes a DataPage linked to its neighbouring pages. A
 * failed response is routed through handleNetworkFailure. When the first page arrives, it also
 * reports the applied filters to analytics. Pages are never cached here.
 */
package co.lanvizo.network

import co.lanvizo.analytics.FableAnalytics
import co.lanvizo.common.Common
import co.lanvizo.core.FableRepository
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.core.network.getFableErrorMessage
import co.lanvizo.core.network.getHttpCodeTag
import co.lanvizo.data.ClubFilters
import co.lanvizo.data.ClubListing
import co.lanvizo.data.CursorPayload
import co.lanvizo.redux.FableResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * currentFilters is read on each getPage call, so changing it affects the next request.
 */
internal class PublicClubsApi(var currentFilters: ClubFilters) : PageableAPI<ClubListing>() {

    override fun getStartDescriptor(): PageDescriptor = CursorPageDescriptor(cacheKeyPrefix = CACHE_KEY)

    /**
     * Caching is disabled: the cache always reads as empty, and cacheData discards its input.
     */
    override fun getCachedData(): List<DataPage<ClubListing>> = listOf()

    override fun cacheData(data: List<DataPage<ClubListing>>) = Unit

    override suspend fun getPage(
        repository: FableRepository,
        coroutineScope: CoroutineScope?,
        mainDispatcher: CoroutineDispatcher,
        descriptor: PageDescriptor,
    ): FableResult<DataPage<ClubListing>> {
        // Any descriptor that is not a cursor descriptor fails at once, before any request is
        // made.
        descriptor as? CursorPageDescriptor ?: return handleNetworkFailure(
            "Passed a non-Cursor Descriptor to PublicClubsApi"
        )

        val response = repository.getPublicClubs(descriptor.cursor, descriptor.pageSize, currentFilters)
        when (response) {
            is NetworkResponse.Success -> {
                // Analytics are sent only when the response has a count and a scope was given.
                // They run on the main dispatcher without blocking the return, and only for the
                // first page, which has no previous cursor.
                response.body.count?.let { count ->
                    coroutineScope?.launch(mainDispatcher) {
                        if (response.body.previous == null) {
                            // only report the applied filter for the first page
                            Common.dispatch(FableAnalytics.Directory.AppliedNewFilter(currentFilters, count))
                        }
                    }
                }

                // The neighbour descriptors come from the response's previous and next cursors,
                // and the page is stamped with the current time.
                return FableResult.success(
                    DataPage(
                        selfDescription = descriptor,
                        items = response.body.results,
                        prevPage = descriptor.prevPage(response.body.previous),
                        nextPage = descriptor.nextPage(response.body.next),
                        updatedAt = System.currentTimeMillis(),
                        staleAfter = STALE_TIME,
                    )
                )
            }

            else -> {
                // The HTTP tag and server message go into the log text, and the response is passed
                // on so its code and cause are recorded too.
                val httpTag = response.getHttpCodeTag()
                val fableErrorMsg = response.getFableErrorMessage()
                return handleNetworkFailure(
                    "Network failure $httpTag fetching public clubs at $descriptor; message: $fableErrorMsg",
                    response
                )
            }
        }
    }

    companion object {
        const val CACHE_KEY = "public_clubs"
        const val PAGE_CACHE_SIZE = 4
        const val STALE_TIME = 20_000L // 20 sec
    }
}
