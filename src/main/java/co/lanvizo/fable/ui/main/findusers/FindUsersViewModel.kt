/*
 * Runs a paged user search for the UI and publishes the results through LiveData. Query text goes
 * into a state flow, and beginProcessingSearch collects its debounced terms on the main
 * dispatcher. For each new term it resets the paging state and fetches the first page on the IO
 * dispatcher, while loadMoreSearch fetches later pages for the same term. getSearchResultsFor
 * turns each repository page into list items, and handleResultPage publishes the accumulated list
 * along with the loading and empty-state flags. setup must be called before any page is mapped,
 * because the color factory and user id are lateinit.
 */
package co.lanvizo.fable.ui.main.findusers

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import co.lanvizo.core.UserRepository
import co.lanvizo.core.di.FableGraph
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.data.ClubMember
import co.lanvizo.data.ModeratorType
import co.lanvizo.data.SocialConnection
import co.lanvizo.fable.ui.main.club.memberlist.MemberListItem
import co.lanvizo.fable.ui.main.util.updatedWithNewConnections
import co.lanvizo.ui.ThemeColorFactory
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.debounce
import kotlin.time.Duration.Companion.seconds
import timber.log.Timber

class FindUsersViewModel : ViewModel() {

    private val repository: UserRepository = FableGraph.repository.userRepository

    private var searchTermJob: Job? = null
    private val _searchTermFlow = MutableStateFlow("")
    /**
     * Waits one second only when both the incoming term and the last processed term are non-empty.
     * Typing the first character or clearing the field passes through at once.
     */
    private val searchTermFlow = _searchTermFlow.asStateFlow().debounce { newTerm ->
        when (newTerm.isNotEmpty() && mostRecentTerm.isNotEmpty()) {
            true -> DEBOUNCE
            false -> SKIP
        }
    }

    private lateinit var colorFactory: ThemeColorFactory
    private lateinit var curUserId: String

    private var mostRecentConnections: Map<String, SocialConnection> = mapOf()

    // Returned list elements.
    val itemsLiveData = MutableLiveData<List<MemberListItem>>(mutableListOf())

    // True to show the empty state; false otherwise.
    val showEmptyStateLiveData = MutableLiveData(false)

    // True to show a loading progress indicator, false otherwise.
    val loadingResultsLiveData = MutableLiveData(false)

    fun setup(currentUserId: String, themeColorFactory: ThemeColorFactory) {
        curUserId = currentUserId
        colorFactory = themeColorFactory
    }

    fun updateSearchQuery(query: String) {
        _searchTermFlow.value = query
    }

    /**
     * Keeps the connections so later pages use them, and re-applies them to the items already
     * shown.
     */
    fun updateConnections(connections: Map<String, SocialConnection>) {
        mostRecentConnections = connections
        itemsLiveData.value = itemsLiveData.value
            ?.updatedWithNewConnections(connections)
            ?: listOf()
    }

    /**
     * Paging state shared by the term collector, loadMoreSearch and getSearchResultsFor, and reset
     * whenever the term changes.
     */
    internal var mostRecentTerm = ""
    internal var members = ArrayList<MemberListItem>()
    internal var nextPageOffset = 0
    internal var hasReachedEnd = false

    internal var networkJob: Job? = null
    fun beginProcessingSearch(
        scope: CoroutineScope,
        mainDispatch: CoroutineDispatcher = Dispatchers.Main,
        ioDispatch: CoroutineDispatcher = Dispatchers.IO
    ) {
        searchTermJob = scope.launch(mainDispatch) {
            searchTermFlow.collect { newTerm ->
                showEmptyStateLiveData.value = false
                // A repeated non-empty term is ignored so its pages are kept, while an empty term
                // always clears the state.
                if (newTerm != mostRecentTerm || newTerm.isEmpty()) {
                    hasReachedEnd = false
                    nextPageOffset = 0
                    members = ArrayList()
                    // Cancels any in-flight page so a result for the old term is not appended to
                    // the new list.
                    networkJob?.cancel()
                    networkJob = null
                    mostRecentTerm = newTerm
                    if (newTerm.isEmpty()) {
                        itemsLiveData.value = listOf()
                    }
                    if (newTerm.isNotEmpty()) {
                        loadingResultsLiveData.value = true
                        networkJob = scope.launch(ioDispatch) {
                            val newResults = getSearchResultsFor(newTerm)
                            // Pages build up in members, and the main dispatcher receives a copy
                            // so LiveData never holds the list that is still being changed.
                            members.addAll(newResults)
                            scope.launch(mainDispatch) {
                                handleResultPage(members.toList())
                            }
                        }
                    }

                }
            }
        }
    }

    fun loadMoreSearch(
        scope: CoroutineScope,
        mainDispatch: CoroutineDispatcher = Dispatchers.Main,
        ioDispatch: CoroutineDispatcher = Dispatchers.IO
    ) {
        if (!hasReachedEnd) {
            scope.launch(mainDispatch) {
                // Skips the request while a page fetch is still active, so overlapping requests
                // cannot share one offset.
                if (networkJob?.isActive == true) return@launch
                loadingResultsLiveData.value = true
                networkJob = scope.launch(ioDispatch) {
                    val newResults = getSearchResultsFor(mostRecentTerm)
                    members.addAll(newResults)
                    scope.launch(mainDispatch) {
                        handleResultPage(members.toList())
                    }
                }
            }
        }
    }

    internal suspend fun getSearchResultsFor(searchTerm: String): List<MemberListItem> {
        val nextPageNetworkResult = repository.findUsers(
            searchTerm = searchTerm,
            offset = nextPageOffset
        )
        // Drops the page if the term changed while the request was in flight, so results never mix
        // terms.
        return if (nextPageNetworkResult is NetworkResponse.Success && mostRecentTerm == searchTerm) {
            val nextPage: List<ClubMember> = nextPageNetworkResult.body
            if (nextPage.isEmpty()) {
                // An empty page ends paging, which makes loadMoreSearch a no-op until the term
                // changes.
                hasReachedEnd = true
            } else {
                // Moves the offset forward by a fixed 20 per non-empty page; for example, after
                // two pages the next request uses offset 40.
                nextPageOffset += 20
            }
            nextPage.mapIndexed() { index, member ->
                val connection = mostRecentConnections[member.id]
                // The color index restarts at 0 on each page, because index counts within this
                // page only.
                val color = colorFactory.getColorFor(index)
                MemberListItem.Member(
                    clubMember = member,
                    connection = connection,
                    badgeColor = color,
                    showSocialBtn = member.id != curUserId,
                    clubModType = ModeratorType.MODERATOR,
                    showOverflowMenu = false

                )
            }
        } else {
            if (nextPageNetworkResult !is NetworkResponse.Success) {
                Timber.e("""Aborted user search; network error: $nextPageNetworkResult""")
            } else {
                Timber.w("""Aborted user search; term changed before network result.""")
            }
            listOf()
        }
    }

    internal fun handleResultPage(results: List<MemberListItem>) {
        // Shows the empty state only when a real term returned no accumulated results; an empty
        // query never shows it.
        showEmptyStateLiveData.value = mostRecentTerm.isNotEmpty() && results.isEmpty()
        loadingResultsLiveData.value = false
        itemsLiveData.value = results
    }

    /**
     * Cancels both the term collector and any page fetch; beginProcessingSearch must be called
     * again to resume.
     */
    fun stopProcessingSearch() {
        searchTermJob?.cancel()
        searchTermJob = null
        networkJob?.cancel()
        networkJob = null
    }

    companion object {
        private val DEBOUNCE = 1.seconds
        private val SKIP = 0.seconds
    }
}
