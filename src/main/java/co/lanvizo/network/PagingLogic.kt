package co.lanvizo.network

import co.lanvizo.core.FableRepository
import co.lanvizo.core.Identifiable
import co.lanvizo.core.di.FableGraph
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.util.Collections

/**
 * Encapsulates the 5 main needs for loading paginated-lists of data from network backend:
 *
 *      1. Loading the initial data page for display
 *      2. Loading additional preceding/following pages of data in response to scrolling events
 *      3. Forcing periodic refreshes of the data on screen to check for updates
 *      4. Managing in-memory rolling caches of those pages of data so that a limited number of
 *          pages may be retained in memory at any point in time, otherwise deallocating far-end
 *          pages of data until waterfall loading scrolls back through them again
 *      5. Handling loading failures and re-trying them safely
 *
 *  What [PagingLogic] does NOT handle is any knowledge of UI Views/Fragments/Activities etc.
 *      It does not directly create / interact / own any memory for those individual components.
 *      Related scroll/positioning/refresh events are instead forwarded to it from those individual
 *      UI entities, and `onContentUpdate` is called to get the new set of [T] data-objects back out.
 *
 *  NOTE: mutations of position-sensitive data structures are done inside [synchronized] blocks,
 *      and though [onContentUpdate] is called on the [mainDispatch] context, the calculation of
 *      that data takes place on the [calcDispatch] context of the given [scope].
 *
 *  @param [pageSize] the number of [data items] per page.
 *
 *  @param [pageCacheSize] maximum number of pages we are ever allowed to have cached. After that
 *      number is reached, the page at the opposite end from the newly added one is removed.
 *
 *  @param [edgeLoadThreshold] the number of positions from either edge of the bound items at which
 *      new pages are loaded in the given direction.
 *
 *  @param [refreshInterval] allowed to be null if we don't want to do periodic refresh in any way.
 *
 *  @param [onContentUpdate] receives the rendered list of containers.
 *
 *  [scope] must be set to non-null prior to calling [beginLoading].
 *
 **/

class PagingLogic<T : Identifiable>(val repo: FableRepository = FableGraph.repository.fableRepository,
                                    val api: PageableAPI<T>,
                                    val pageSize: Int,
                                    // See param docs above
                                    val pageCacheSize: Int = 4,
                                    val edgeLoadThreshold: Int = pageSize,
                                    // For periodic-refresh controlling the feed.
                                    var refreshInterval: Long? = null,
                                    var onContentUpdate: ((List<PagingContainer<T>>) -> Unit)? = null,
) {

    /**
     * These ids mark the loading containers so they can be told apart from data items.
     */
    companion object {
        const val START_LOADING_ID = "start-loading-indicator"
        const val END_LOADING_ID = "end-loading-indicator"
        /**
         * Attempts 0, 1 and 2 each make a request. Attempt 3 stops, so one load sequence makes at
         * most 3 requests.
         */
        const val RETRY_ATTEMPT_LIMIT = 3
    }

    // Dispatchers for UI updates, list calculations and network calls.
    var mainDispatch: CoroutineDispatcher = Dispatchers.Main
    var calcDispatch: CoroutineDispatcher = Dispatchers.Default
    var ioDispatch: CoroutineDispatcher = Dispatchers.IO

    // The loaded pages, in order; at most [pageCacheSize] of them are kept.
    private val pages = Collections.synchronizedList(mutableListOf<DataPage<T>>())

    // Items pushed in from outside, shown above the loaded data when at the start of data.
    private val pushedItems = Collections.synchronizedList(mutableListOf<PagingContainer.DataContainer<T>>())

    var scope: CoroutineScope? = null    // Must be set before calling [beginLoading]

    private var startLoadingJob: Job? = null
    private var startLoadingState: LoadingState = LoadingState.IDLE
    private var endLoadingJob: Job? = null
    private var endLoadingState: LoadingState = LoadingState.IDLE
    private var refreshLoadingJob: Job? = null

    /** Loads preceding/following pages when the bound [position] nears either edge of the [itemCount] items. */
    fun notifyBoundPosition(position: Int, itemCount: Int) {
        // With no pages there is no prevPage or nextPage to request. The first page comes only
        // from beginLoading or startOver.
        if (pages.isNotEmpty()) {
            if (nearingStartEdge(position) && shouldLoadPrecedingPage()) {
                loadPrecedingPage()
            }
            if (nearingEndEdge(position, itemCount) && shouldLoadFollowingPage()) {
                loadFollowingPage()
            }
        }
    }

    private fun nearingStartEdge(position: Int): Boolean {
        // Worked example: with edgeLoadThreshold 20, positions 0 to 19 count as near the start.
        return position < edgeLoadThreshold
    }

    private fun nearingEndEdge(position: Int, itemCount: Int): Boolean {
        // Worked example: with itemCount 100 and edgeLoadThreshold 20, positions 81 and above
        // count as near the end.
        return position > (itemCount - edgeLoadThreshold)
    }

    private fun shouldLoadPrecedingPage(): Boolean {
        // Requiring a null job keeps at most one preceding-page request in flight.
        return !isAtStartOfData(pages) && startLoadingJob == null
    }

    private fun shouldLoadFollowingPage(): Boolean {
        return !isAtEndOfData(pages) && endLoadingJob == null
    }

    private fun isAtStartOfData(pageList: List<DataPage<*>>): Boolean {
        // An empty list counts as both start and end of data.
        return pageList.isEmpty() || pageList.first().prevPage == null
    }

    private fun isAtEndOfData(pageList: List<DataPage<*>>): Boolean {
        return pageList.isEmpty() || pageList.last().nextPage == null
    }

    /** Fills the pages from the api's cache, loads the initial page if there are still no pages,
     *  renders and starts the refresh job. [scope] must be set before this is called. */
    fun beginLoading() {
        // The api's cached pages are used first, and only when nothing is loaded, so a repeated
        // call does not duplicate pages.
        if (pages.isEmpty()) {
            pages.addAll(api.getCachedData())
        }
        // if there are no pages yet, we should start our common startLoading sequence.
        if (pages.isEmpty()) {
            startLoadingJob?.cancel()
            loadInitialPage()
        }
        renderPages()
        // Passing false refreshes only when a page is stale. The job still reschedules itself when
        // refreshInterval is set.
        initiateRefreshJob(false)
    }

    /**
     * Forces a refresh of all loaded pages. Without a [refreshInterval], an already active refresh
     * job is kept.
     */
    fun refreshImmediately() {
        // With a refreshInterval the job is always pending, so it is replaced; the new job
        // reschedules itself.
        if (refreshInterval != null) refreshLoadingJob?.cancel()
        // Using != true covers both a missing job and a finished one.
        if (refreshLoadingJob?.isActive != true) {
            initiateRefreshJob(true)
        }
    }

    /** perform a full stop of all loading style tasks. */
    fun stopLoading() {
        startLoadingJob?.cancel()
        startLoadingJob = null
        startLoadingState = LoadingState.IDLE
        endLoadingJob?.cancel()
        endLoadingJob = null
        endLoadingState = LoadingState.IDLE
        refreshLoadingJob?.cancel()
        refreshLoadingJob = null
    }

    /** [attempt] used to track re-tries on data, both on start and following data **/
    internal fun loadInitialPage(attempt: Int = 0) {
        if (attempt >= RETRY_ATTEMPT_LIMIT) {
            startLoadingState = LoadingState.ERROR_STOPPED
            // Nulling the job after the limit means a later notifyBoundPosition near the edge
            // starts a fresh sequence from attempt 0.
            startLoadingJob = null
            // Immediately call renderPages to get the error container just above however much data we have.
            scope?.launch(calcDispatch) { renderPages() }
            return
        }

        if (attempt != 0) Timber.w("loadInitialPage re-trying; attempt #$attempt")

        // If scope is null, nothing is launched and startLoadingJob stays null.
        startLoadingJob = scope?.launch(calcDispatch) {

            // set retry state as long as we have not re-attempted too many times
            startLoadingState = if (attempt == 0) LoadingState.LOADING else LoadingState.ERROR_RETRYING
            // Rendering before the request shows the loading or retrying indicator while the page
            // is fetched.
            renderPages()

            val startPageDescriptor = api.getStartDescriptor()

            withContext(this@PagingLogic.ioDispatch) {
                val resut = api.getPage(repo, scope, mainDispatch, startPageDescriptor)
                if (resut.isSuccess) {
                    val dataPage = resut.value
                    dataPage?.let { addToStartOfPages(it) }
                } else {
                    Timber.e("loadInitialPage FAILURE on $startPageDescriptor")
                    // The retry launches a new job on scope and replaces startLoadingJob, so the
                    // start indicator switches to ERROR_RETRYING.
                    loadInitialPage(attempt + 1)
                }
            }

        }
    }

    /** Loads the page preceding the first loaded page; [attempt] used to track re-tries **/
    internal fun loadPrecedingPage(attempt: Int = 0) {
        if (attempt >= RETRY_ATTEMPT_LIMIT) {
            startLoadingState = LoadingState.ERROR_STOPPED
            startLoadingJob = null
            // Immediately call renderPages to get the error container just above however much data we have.
            scope?.launch(calcDispatch) { renderPages() }
            return
        }

        if (attempt != 0) Timber.w("loadPrecedingPage re-trying; attempt #$attempt")

        startLoadingJob = scope?.launch(calcDispatch) {
            // set retry state as long as we have not re-attempted too many times
            startLoadingState = if (attempt == 0) LoadingState.LOADING else LoadingState.ERROR_RETRYING
            renderPages()

            // This relies on shouldLoadPrecedingPage having checked that pages is non-empty and
            // the first page has a prevPage.
            val preCursorDescriptor: PageDescriptor = pages.first().prevPage!!
            withContext(ioDispatch) {
                val resut = api.getPage(repo, scope, mainDispatch, preCursorDescriptor)
                if (resut.isSuccess) {
                    val dataPage = resut.value
                    dataPage?.let { addToStartOfPages(it) }
                } else {
                    Timber.e("loadPrecedingPage FAILURE on $preCursorDescriptor")
                    loadPrecedingPage(attempt + 1)
                }
            }
        }
    }

    /** Inserts the page at the top of the pagination list, removing the last page once over [pageCacheSize] **/
    internal fun addToStartOfPages(page: DataPage<T>) {

        // NOTE: Adding to the persistent pages list DOES NOT HAPPEN on Main dispatch.
        scope?.launch(this@PagingLogic.calcDispatch) {
            // The synchronizedList locks on itself, so this block makes the insert and the trim
            // one step against the other synchronized blocks on pages.
            synchronized(pages) {
                pages.add(0, page)

                // Worked example: with pageCacheSize 4, a fifth page inserted at the front pushes
                // the last page out, so at most 4 stay cached.
                if (pages.size > pageCacheSize) {
                    // remove the page at the far end
                    pages.removeLast()
                }
            }
            // Clearing the job lets shouldLoadPrecedingPage allow the next load in this direction.
            startLoadingState = LoadingState.IDLE
            startLoadingJob = null
            renderPages()
        }
    }

    /** [attempt] used to track re-tries on data, both on start and following data **/
    internal fun loadFollowingPage(attempt: Int = 0) {
        if (attempt >= RETRY_ATTEMPT_LIMIT) {
            endLoadingState = LoadingState.ERROR_STOPPED
            endLoadingJob = null
            // Immediately call renderPages to get the error container just below however much data we have.
            scope?.launch(calcDispatch) { renderPages() }
            return
        }

        if (attempt != 0) Timber.w("loadFollowingPage re-trying; attempt #$attempt")

        endLoadingJob = scope?.launch(calcDispatch) {
            // set retry state as long as we have not re-attempted too many times
            endLoadingState = if (attempt == 0) LoadingState.LOADING else LoadingState.ERROR_RETRYING
            renderPages()

            // This relies on shouldLoadFollowingPage having checked that pages is non-empty and
            // the last page has a nextPage.
            val postCursorDescriptor: PageDescriptor = pages.last().nextPage!!
            withContext(ioDispatch) {
                val resut = api.getPage(repo, scope, mainDispatch, postCursorDescriptor)
                if (resut.isSuccess) {
                    val dataPage = resut.value
                    dataPage?.let { addToEndOfPages(it) }
                } else {
                    Timber.e("loadFollowingPage FAILURE on $postCursorDescriptor")
                    loadFollowingPage(attempt + 1)
                }
            }
        }
    }

    internal fun addToEndOfPages(page: DataPage<T>) {
        // NOTE: Adding to the persistent pages list DOES NOT HAPPEN on Main dispatcher
        scope?.launch(this@PagingLogic.calcDispatch) {
            synchronized(pages) {
                pages.add(page)

                if (pages.size > pageCacheSize) {
                    // remove the page at the far end
                    pages.removeFirst()
                }
            }
            endLoadingState = LoadingState.IDLE
            endLoadingJob = null
            renderPages()
        }
    }

    /** Refreshes the loaded pages when any is stale (or always, with [ignoreStaleness]), then re-runs itself
     * after [refreshInterval] if one is set. */
    private fun initiateRefreshJob(ignoreStaleness: Boolean) {
        refreshLoadingJob = scope?.launch(calcDispatch) {
            if (pages.isNotEmpty()) {

                if (ignoreStaleness || pages.any { it.isStale() }) {
                    // Start at the middle page and refresh outward toward both edges.
                    val midIndex = (pages.size - 1) / 2
                    // Worked example: with 4 pages, midIndex is (4 - 1) / 2 = 1 and endIndex is 4
                    // - 1 - 1 = 2, so page 1 is refreshed first, then 1 page before it and 2 pages
                    // after it.
                    val endIndex = pages.size - midIndex - 1

                    val centralPage: PageDescriptor = pages[midIndex].selfDescription

                    refreshPage(
                        centralPage,
                        midIndex,
                        endIndex
                    )
                }
            }
            // A null refreshInterval makes this a single run. Otherwise each run launches the next
            // and replaces refreshLoadingJob.
            refreshInterval?.let {
                delay(it)
                initiateRefreshJob(false)
            }
        }
    }

    private suspend fun refreshPage(pageDescriptor: PageDescriptor, prevDepth: Int?, nextDepth: Int?) {
        /**
         * refresh a given [pageDescriptor] with `prevDepth` number of subsequent page before that one, and
         * `nextDepth` number of subsequent pages after. */
        withContext(ioDispatch) {

            val result = api.getPage(repo, scope, mainDispatch, pageDescriptor)

            // A refresh failure stops this branch of the walk with no retry. The next interval run
            // tries again.
            if (!result.isSuccess) {
                // do not retry the recursion, simply log the error
                Timber.e("refreshJob FAILURE on $pageDescriptor\n$result")
                return@withContext
            }

            val freshPage = result.value ?: return@withContext

            // Only the central call passes both depths. Each recursive call nulls one of them, so
            // the direction tells replaceWithFreshCopy how to find the slot.
            if (prevDepth != null && nextDepth != null) { // replace self
                replaceWithFreshCopy(freshPage, RefreshDirection.START)
            } else if (prevDepth != null) { // replace prev
                replaceWithFreshCopy(freshPage, RefreshDirection.PREV)
            } else if (nextDepth != null) { // replace next
                replaceWithFreshCopy(freshPage, RefreshDirection.NEXT)
            }

            // refresh all prevDepth pages from the prevPage down to the end-nodes in this direction
            if (prevDepth != null && prevDepth > 0) {
                // This walks the links of the freshly fetched page, not of the existing pages, so
                // the refresh follows the backend's current neighbours.
                freshPage.prevPage?.let {
                    refreshPage(it, prevDepth - 1, null)
                }
            }

            // refresh all nextDepth pages from the nextPage down to the end-nodes in this direction
            if (nextDepth != null && nextDepth > 0) {
                freshPage.nextPage?.let {
                    refreshPage(it, null, nextDepth - 1)
                }
            }
        }
    }

    private fun replaceWithFreshCopy(freshPage: DataPage<T>, direction: RefreshDirection) {
        // NOTE: replacing into the persistent pages array DOES NOT HAPPEN on Main dispatcher
        scope?.launch(this@PagingLogic.calcDispatch) {
            synchronized(pages) {
                // find where the page we've just fetched fresh belongs among the existing pages.
                var replaceIndex: Int = -1
                when (direction) {
                    RefreshDirection.START -> replaceIndex = pages.indexOfFirst { existingPage ->
                        existingPage.selfDescription.cacheKey() == freshPage.selfDescription.cacheKey()
                    }

                    RefreshDirection.PREV -> {
                        // This finds the existing page whose prevPage is the fresh page and steps
                        // back one. If no page matches, the result is -2, and a match at index 0
                        // gives -1. Both are skipped by the range check below.
                        replaceIndex = pages.indexOfFirst { existingPage ->
                            existingPage.prevPage?.cacheKey() == freshPage.selfDescription.cacheKey()
                        } - 1
                    }

                    RefreshDirection.NEXT -> {
                        val index = pages.indexOfFirst { existingPage ->
                            existingPage.nextPage?.cacheKey() == freshPage.selfDescription.cacheKey()
                        }
                        // without the preceding page there is no place for the fresh copy
                        if (index >= 0) {
                            // The result can equal pages.size when the match is the last page. The
                            // fresh page is then appended instead of replacing one.
                            replaceIndex = index + 1
                        }
                    }
                }

                // An index equal to pages.size can only come from NEXT. Any other index out of
                // range is ignored and the pages stay as they were.
                if (replaceIndex >= 0 && replaceIndex < pages.size) {
                    // FRESH COPY REPLACES THE EXISTING HOLDER.
                    pages[replaceIndex] = freshPage

                } else if (replaceIndex == pages.size) {
                    // THIS FRESH COPY HAS REVEALED A NEWLY DISCOVERED PAGE.
                    pages.add(freshPage)
                }
            }

            renderPages()
        }
    }

    /**
     * Builds the list of containers (start loading indicator, pushed items, page items, end loading
     * indicator), then on [mainDispatch] caches the pages and passes the list to [onContentUpdate].
     */
    private fun renderPages() {
        // Out-of-band entries (the start indicator and pushed items) always come before the page
        // data and end indicator.
        val outOfBandData: MutableList<PagingContainer<T>> = mutableListOf()
        val inBandData = mutableListOf<PagingContainer<T>>()
        // A copy taken under the pages lock, so rendering and caching see one consistent list.
        val pageSnapshot = synchronized(pages) { pages.toMutableList() }

        // first the loadingState for start
        if (startLoadingState != LoadingState.IDLE) outOfBandData.add(
            PagingContainer.LoadingContainer(
                START_LOADING_ID, startLoadingState
            )
        )

        // the injected pre-pended items
        if (pageSnapshot.firstOrNull()?.prevPage == null) outOfBandData.addAll(pushedItems)

        // the loaded data
        inBandData.addAll(pageSnapshot.flatMap { it.items }.map { PagingContainer.DataContainer(it) })

        // then finally the loadingState for end
        if (endLoadingState != LoadingState.IDLE) inBandData.add(
            PagingContainer.LoadingContainer(
                END_LOADING_ID,
                endLoadingState
            )
        )

        // The list is built on the calling thread. Only caching and delivery move to mainDispatch,
        // and the cache is written before onContentUpdate sees the list.
        scope?.launch(mainDispatch) {
            // First, cache any changes that were made to pages immediately.
            api.cacheData(pageSnapshot)

            onContentUpdate?.invoke(outOfBandData + inBandData)
        }
    }

    private enum class RefreshDirection {
        START,
        PREV,
        NEXT,
    }

    fun hasLoadedStartOfData(): Boolean {
        return isAtStartOfData(pages)
    }

    /** Returns the newest pushed item when at the start of data, otherwise the first item of the first page. */
    fun getFirstDataItem(): T? =
        pushedItems.firstOrNull()?.data?.takeIf { isAtStartOfData(pages) } ?: pages.firstOrNull()?.items?.firstOrNull()

    fun startOver() {
        synchronized(pages) {
            // Jobs are cancelled and both lists cleared under the pages lock, so a page insert
            // running in its own synchronized block cannot run between these steps.
            stopLoading()
            pages.clear()
            pushedItems.clear()
        }

        // Only the network initial load runs here. The api cache is not reread and no refresh job
        // restarts until beginLoading or refreshImmediately.
        loadInitialPage()
    }

    /**
     * Stops all loading, clears the pages and pushed items and renders the now empty list.
     */
    fun stopAndClear() {
        synchronized(pages) {
            stopLoading()
            pages.clear()
            pushedItems.clear()
        }

        // Rendering the empty list also passes the empty pages to api.cacheData.
        renderPages()
    }

    /** [pushedItems] are shown above the loaded data; each new item goes to the TOP of that list. */
    fun addPushedTopItem(item: T) {
        scope?.launch(calcDispatch) {
            pushedItems.add(0, PagingContainer.DataContainer(item))
            // Pushed items are kept even when not at the start of data. They appear once the start
            // is loaded again.
            if (isAtStartOfData(pages)) {
                // pushed items are only shown at the start of data
                renderPages()
            }
        }
    }

    fun transformAllItems(transform: (T) -> T) {
        scope?.launch(calcDispatch) {
            synchronized(pages) {
                pushedItems.replaceAll { container ->
                    PagingContainer.DataContainer(transform(container.data))
                }
                // Each page becomes a copy with transformed items and keeps its own descriptors,
                // so paging links are unchanged.
                pages.replaceAll { page ->
                    page.copy(items = page.items.map { transform(it) })
                }
            }

            renderPages()
        }
    }
}
