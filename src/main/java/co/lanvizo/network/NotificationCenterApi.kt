/*
 * Fetches notification pages from the repository with cursor descriptors, starting from a cursor
 * page under the notification cache key. Each successful page carries previous and next
 * descriptors built from the response links, its fetch time and a 20-second stale time. Loading
 * the cursorless first page also dispatches its first item's id on the main dispatcher. Pages are
 * cached in and read from the shared store through Common.
 */
package co.lanvizo.network

import co.lanvizo.common.Common
import co.lanvizo.common.withShareUrlInObjects
import co.lanvizo.core.FableRepository
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.data.CursorPayload
import co.lanvizo.data.UserActivity
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class NotificationCenterApi : PageableAPI<UserActivity>() {

    companion object {
        const val CACHE_KEY = "notification_center"
        const val STALE_TIME = 20000L
        const val PAGE_CACHE_SIZE = 4
    }

    override fun getStartDescriptor(): PageDescriptor =
        CursorPageDescriptor(CACHE_KEY)

    override suspend fun getPage(
        repository: FableRepository,
        coroutineScope: CoroutineScope?,
        mainDispatcher: CoroutineDispatcher,
        descriptor: PageDescriptor
    ): FableResult<DataPage<UserActivity>> {
        // Only cursor descriptors carry the cursor this endpoint needs, so any other type is
        // returned as a failure instead of being fetched.
        if (descriptor !is CursorPageDescriptor) {
            return handleNetworkFailure("Passed a non-Cursor Descriptor to NotificationCenterApiV2")
        }

        val pageSize = descriptor.pageSize
        val cursor = descriptor.cursor

        val result = repository.getNotifications(cursor, pageSize)
        if (result is NetworkResponse.Success) {

            // Runs before the page is built, but it only launches the dispatch, so the return does
            // not wait for it.
            cacheFirstItemIdIfLatest(descriptor, result, coroutineScope, mainDispatcher)
            val previousDescriptor = descriptor.prevPage(result.body.previous)
            val nextDescriptor = descriptor.nextPage(result.body.next)
            return FableResult.success(
                DataPage(
                    descriptor,
                    result.body.results.map { it.withShareUrlInObjects() },
                    previousDescriptor,
                    nextDescriptor,
                    System.currentTimeMillis(),
                    STALE_TIME
                )
            )
        } else {
            return handleNetworkFailure(
                "Network failure fetching notification center at $descriptor", result
            )
        }
    }

    private fun cacheFirstItemIdIfLatest(
        descriptor: CursorPageDescriptor,
        result: NetworkResponse.Success<CursorPayload<UserActivity>>,
        coroutineScope: CoroutineScope?,
        mainDispatcher: CoroutineDispatcher,
    ) {
        // A null cursor marks the first, newest page, so only its first item counts as the latest.
        // An empty page or a null scope dispatches nothing.
        if (descriptor.cursor == null) {
            val firstItemId = result.body.results.firstOrNull()?.id
            firstItemId?.let {
                coroutineScope?.launch(mainDispatcher) {
                    Common.dispatch(FableAction.NotificationAction.CacheLatestNotificationId(it))
                }
            }
        }
    }

    override fun cacheData(data: List<DataPage<UserActivity>>) {
        Common.dispatch(FableAction.NotificationAction.CacheNotificationData(data))
    }

    override fun getCachedData(): List<DataPage<UserActivity>> {
        // Orders by page number for limit-offset descriptors. Cursor descriptors give null, which
        // sortedBy places first.
        return Common.state.notifications.notificationCacheV2.values.sortedBy {
            (it.selfDescription as? LimitOffsetPageDescriptor)?.page
        }
    }
}
