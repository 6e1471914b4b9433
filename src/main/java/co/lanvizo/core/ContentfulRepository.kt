package co.lanvizo.core

import co.lanvizo.data.ContentfulClubList

interface ContentfulRepository {
    /**
     * Suspends while fetching, so it must be called from a coroutine. Null when the fetch fails.
     */
    suspend fun fetchClubListSummaries(): List<ContentfulClubList>?
    fun cancelAnyRequests()
}
