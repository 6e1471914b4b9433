/*
 * Combines a result-count header row and a paged club listing into one RecyclerView adapter, and
 * keeps a state flow holding the query, the result count and a searching flag. Setting the query
 * passes it to the search API, clears the counts and restarts paging. The callback given to the
 * listing adapter then copies the API's count into the state and into the header. The host starts
 * and stops loading with its lifecycle, and must hand over a new scope through updateScope when
 * its scope changes.
 */
package co.lanvizo.fable.ui.main.clubslist

import androidx.recyclerview.widget.ConcatAdapter
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.ClubListing
import co.lanvizo.network.ClubSearchApi
import co.lanvizo.network.PagingLogic
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * Wrapper for adapter containing sub-adapter + logic for searching clubs.
 */
class ClubSearchAdapterWrapper(
    private var scope: CoroutineScope,
    origin: AnalyticsOrigin?
) {
    /**
     * The flow starts from ClubSearchState's defaults, and any new collector first receives the
     * latest value.
     */
    private val searchState: MutableStateFlow<ClubSearchState> = MutableStateFlow(ClubSearchState())

    private val clubSearchApi = ClubSearchApi()

    private val clubCountAdapter = ClubCountAdapter(ClubDirectoryConstants.TYPE_COUNT, ClubDirectoryConstants.ID_COUNT_ROW, ClubDirectoryConstants.CountStyle.RESULTS)

    private val clubListingAdapter = run {
        val pagingLogic = PagingLogic<ClubListing>(
            api = clubSearchApi,
            pageSize = 20,
            pageCacheSize = 4,
            edgeLoadThreshold = 20,
            refreshInterval = null
        )
        ClubListingAdapter(pagingLogic, origin) {
            // This clears searching and publishes the API's count, so the fragment can tell "still
            // searching" apart from "no results".
            searchState.value = searchState.value.copy(
                resultCount = clubSearchApi.count,
                searching = false
            )

            // The header count stays null for any query that isValidQuery rejects.
            clubCountAdapter.count =
                if (ClubSearchApi.isValidQuery(clubSearchApi.query)) clubSearchApi.count else null
        }
    }.apply {
        coroutineScope = scope
    }

    /**
     * Because stable ids are shared and view types are not isolated, the header and listing
     * adapters must not reuse each other's ids or view types.
     */
    val concatAdapter = ConcatAdapter(
        ConcatAdapter.Config.Builder()
            .setStableIdMode(ConcatAdapter.Config.StableIdMode.SHARED_STABLE_IDS)
            .setIsolateViewTypes(false)
            .build(),
        clubCountAdapter,
        clubListingAdapter
    )

    var query: String
        get() = searchState.value.query
        set(value) {
            updateQuery(value)
        }

    val count: Int?
        get() = searchState.value.resultCount

    val searching: Boolean
        get() = searchState.value.searching

    fun updateScope(newScope: CoroutineScope) {
        scope = newScope
        clubListingAdapter.coroutineScope = newScope
    }

    private fun updateQuery(newQuery: String) {
        // Text equal to the API's current query is ignored, so a repeated value does not restart
        // paging.
        if (newQuery != clubSearchApi.query) {
            clubSearchApi.query = newQuery
            clubSearchApi.count = null

            clubCountAdapter.count = null
            // searching is true only for a valid query, and the count stays null until the listing
            // callback fills it in.
            searchState.value = ClubSearchState(newQuery, null, ClubSearchApi.isValidQuery(newQuery))
            // This runs after the API is updated, so the reloaded pages use the new query.
            clubListingAdapter.startOver()
        }
    }

    fun startLoading() {
        clubListingAdapter.beginLoading()
    }

    fun stopLoading() {
        clubListingAdapter.stopLoading()
    }

    /**
     * Collection runs in the current scope, and the caller owns the returned Job and cancels it.
     */
    fun subscribeToStateUpdates(onNewState: (ClubSearchState) -> Unit): Job =
        scope.launch {
            searchState.collect { onNewState(it) }
        }
}
