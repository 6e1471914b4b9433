/*
 * Builds the ordered set of club lists shown in the club directory and publishes it through
 * curatedListsFlow. On init, whatever is in memory is published first, then lists are read from
 * the local database when any list is missing or empty, and then the recommended, starting-soon
 * and summary-driven lists are fetched from the network. Every change to the cached lists ends in
 * publishLists, which rebuilds the whole list on the main dispatcher. Summary refreshes are gated
 * by refreshLock and fetchingLists, and are spaced at least an hour apart unless a caller asks to
 * skip that wait.
 */
package co.lanvizo.fable.ui.main.clubslist

import android.content.res.Resources
import androidx.lifecycle.ViewModel
import co.lanvizo.common.Common
import co.lanvizo.core.ClubRepository
import co.lanvizo.core.DatabaseClubListRepository
import co.lanvizo.core.di.FableGraph
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.data.ClubList
import co.lanvizo.data.ContentfulClubList
import co.lanvizo.fable.R
import co.lanvizo.utils.anyNotNull
import co.lanvizo.utils.withUpdate
import java.time.Instant
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class ClubDirectoryViewModel(
    internal val clubRepository: ClubRepository = FableGraph.repository.clubRepository,
    internal val clubsDatabase: DatabaseClubListRepository = FableGraph.database.clubListRepository,
    internal val dispatch: (Any) -> Unit = { Common.dispatch(it) },
) : ViewModel() {
    // Cached data
    internal var recommendedClubs: ClubList? = null
    // Like recommendedClubs, this is null until it is loaded from the database, fetched, or given
    // a loading placeholder.
    internal var clubsStartingSoon: ClubList? = null
    internal var contentfulLists: List<ClubList>? = null

    // Holds the job from the latest summary refresh that was allowed to run.
    internal var refreshJob: Job? = null

    private val _curatedListsFlow = MutableStateFlow<List<ClubList>?>(null)
    // Null only while all three cached sources are null, so observers can tell "nothing yet" apart
    // from an empty result.
    val curatedListsFlow: StateFlow<List<ClubList>?> = _curatedListsFlow.asStateFlow()

    // Checking and setting fetchingLists happen together under this lock, so two overlapping
    // refreshes cannot both be let through.
    private var refreshLock = Mutex()
    // Starts at epoch zero, so the first debounce check always finds more than an hour has passed.
    private var lastContentfulFetch = Instant.ofEpochMilli(0)
    internal var fetchingLists = false

    suspend fun onFragmentInit(resources: Resources) {
        publishLists()
        // Reading the database is skipped when every list already has clubs from an earlier run of
        // this view model.
        if (showingAnyEmptyLists()) loadCachedData(resources)

        refreshRecommendedClubs(resources)
        refreshClubsStartingSoon(resources)
        // This is checked again after the two refreshes above, because coroutineScope waits for
        // them to finish. A list that is still empty then lets this refresh skip the debounce.
        refreshContentfulData(showingAnyEmptyLists())
    }

    private fun showingAnyEmptyLists(): Boolean {
        // A null contentfulLists counts as empty. A list counts as empty when needsRefresh holds
        // for it, meaning it is null, unfetched or has no clubs.
        return contentfulLists?.let { curatedLists ->
            (curatedLists.isEmpty() or curatedLists.any { it.needsRefresh() } or recommendedClubs.needsRefresh() or
                    clubsStartingSoon.needsRefresh())
        } ?: true
    }

    private suspend fun loadCachedData(resources: Resources) {
        withContext(Dispatchers.IO) {
            recommendedClubs = clubsDatabase.getClubListsForArea(RECOMMENDED_AREA_KEY).firstOrNull()
            clubsStartingSoon = clubsDatabase.getClubListsForArea(STARTING_SOON_AREA_KEY).firstOrNull()
            contentfulLists = clubsDatabase.getClubListsForArea(CONTENTFUL_AREA_KEY)
            // Runs before publishing, so the two fixed lists keep their first two places while the
            // database lists are already showing.
            insertLoadingPlaceholders(resources)
            publishLists()
        }
    }

    suspend fun refreshFeaturedClubs(resources: Resources, ignoreDebounceRequested: Boolean){
        refreshRecommendedClubs(resources)
        refreshClubsStartingSoon(resources)
        refreshContentfulData(ignoreDebounceRequested)
    }

    private suspend fun refreshRecommendedClubs(resources: Resources) {
        coroutineScope {
            // Only fetch when there is no usable cached list
            if (!recommendedClubs.needsRefresh()) return@coroutineScope

            launch(Dispatchers.IO) {
                recommendedClubs = ClubList(
                    title = resources.getString(R.string.recommended_clubs_list_title),
                    clubs = clubRepository.getRecommendedClubs().let { if (it is NetworkResponse.Success) it.body else emptyList() },
                    lastFetched = System.currentTimeMillis()
                )
                publishLists()
            }
        }
    }

    private suspend fun refreshClubsStartingSoon(resources: Resources) {
        coroutineScope {
            // Only fetch when there is no usable cached list
            if (!clubsStartingSoon.needsRefresh()) return@coroutineScope

            launch(Dispatchers.IO) {
                clubsStartingSoon = ClubList(
                    title = resources.getString(R.string.clubs_starting_soon_list_title),
                    clubs = clubRepository.getClubsStartingSoon().let { if (it is NetworkResponse.Success) it.body else emptyList() },
                    lastFetched = System.currentTimeMillis()
                )
                publishLists()
            }
        }
    }

    // Gives the two fixed rows a titled empty placeholder, with lastFetched set to -1, but only
    // when the database returned at least one summary list.
    private fun insertLoadingPlaceholders(resources: Resources) {
        contentfulLists?.let { curatedLists ->
            if (!curatedLists.isEmpty()) {
                if (recommendedClubs == null) {
                    recommendedClubs = ClubList(
                        title = resources.getString(R.string.recommended_clubs_list_title),
                        clubs = emptyList(),
                        lastFetched = -1
                    )
                }
                if (clubsStartingSoon == null) {
                    clubsStartingSoon = ClubList(
                        title = resources.getString(R.string.clubs_starting_soon_list_title),
                        clubs = emptyList(),
                        lastFetched = -1
                    )
                }
            }
        }
    }

    private suspend fun refreshContentfulData(ignoreDebounceRequested: Boolean) {
        coroutineScope {
            if (getLoadingPermission(ignoreDebounceRequested)) {
                refreshJob = launch(Dispatchers.IO) {
                    try {
                        val slugLists = Common.contentfulRepository.fetchClubListSummaries().orEmpty()
                            .filter { it.title != IGNORE_LIST_NAME }
                        fetchClubsFromSlugs(slugLists)
                        // Set only when the fetch does not throw, so a failed attempt does not
                        // start the one-hour wait.
                        lastContentfulFetch = Instant.now()
                    } finally {
                        // Cleared in finally, so an exception cannot leave refreshes blocked for
                        // good.
                        fetchingLists = false
                    }
                }
            }
        }
    }

    private suspend fun getLoadingPermission(ignoreDebounceRequested: Boolean): Boolean {
        return refreshLock.withLock {
            (!fetchingLists and (ignoreDebounceRequested or
                    (timeSinceLastFetch() > TIME_BETWEEN_REFRESHES))).also {
                if (it) fetchingLists = true
            }
        }
    }

    private fun timeSinceLastFetch(): Long = lastContentfulFetch.until(Instant.now(), ChronoUnit.MILLIS)

    internal suspend fun fetchClubsFromSlugs(
        slugLists: List<ContentfulClubList>,
    ) {
        coroutineScope {
            // Each list keeps its own place: every list without a stored entry gets a placeholder.
            contentfulLists = contentfulLists.orEmpty().let { stored -> stored + slugLists.drop(stored.size).map { ClubList(title = it.title, clubs = emptyList(), lastFetched = -1) } }
            slugLists.forEachIndexed { index, slugList ->
                launch {
                    updateList(
                        index,
                        ClubList(
                            title = slugList.title,
                            clubs = clubRepository.getClubsBySlug(slugList.clubSlugs).let { if (it is NetworkResponse.Success) it.body else contentfulLists?.getOrNull(index)?.clubs.orEmpty() },
                            lastFetched = System.currentTimeMillis()
                        )
                    )
                }
            }
        }
    }

    internal suspend fun publishLists() {
        withContext(Dispatchers.Main) {
            _curatedListsFlow.value =
                if (anyNotNull(recommendedClubs, clubsStartingSoon, contentfulLists)) {
                    buildList {
                        // The order is fixed: recommended first, then starting soon, then every
                        // summary list in index order.
                        recommendedClubs?.let { add(it) }
                        clubsStartingSoon?.let { add(it) }
                        contentfulLists?.let { addAll(it) }
                    }
                } else {
                    null
                }
        }
    }

    internal suspend fun updateList(
        index: Int,
        list: ClubList
    ) {
        // Every update runs on the main dispatcher, so fetches running at the same time apply
        // their read-modify-write steps one after another.
        withContext(Dispatchers.Main) {
            contentfulLists = contentfulLists?.let {
                if (index <= it.lastIndex) {
                    it.withUpdate(index) { list }
                } else {
                    // An index past the end adds the list at the end. If contentfulLists is null,
                    // the update is dropped.
                    it + list
                }
            }
            publishLists()
        }
    }

    private fun ClubList?.needsRefresh(): Boolean {
        return !((this?.run { !(isUnFetched()) && clubs.isNotEmpty() }) ?: false)
    }

    companion object {
        /**
         * The three area keys select stored lists by source when reading from clubsDatabase.
         */
        const val CONTENTFUL_AREA_KEY = "ClubDirectory"
        const val RECOMMENDED_AREA_KEY = "RecommendedClubs"
        const val STARTING_SOON_AREA_KEY = "ClubsStartingSoon"
        /**
         * One hour in milliseconds: 1000 × 60 × 60 = 3,600,000.
         */
        private const val TIME_BETWEEN_REFRESHES = 1000L * 60 * 60

        /**
         * Summary lists with exactly this title are filtered out before any clubs are fetched.
         */
        private const val IGNORE_LIST_NAME = "Career Development Clubs"
    }
}
