/*
 * Keeps an in-memory map of one user's following or followers connections and exposes it as a
 * loading, empty or populated page state. initialize resets the map, then either dispatches an
 * update action for the current user or pages through the user repository itself, merging each
 * successful page and saving it to the database. handleConnectionsUpdate merges externally
 * supplied lists when they are newer than the last merge. Every merge goes through
 * updateConnections, which holds a mutex and publishes a fresh map on the main dispatcher.
 * initialize must run before handleConnectionsUpdate, which reads the lateinit user.
 */
package co.lanvizo.fable.ui.main.network

import androidx.lifecycle.ViewModel
import co.lanvizo.common.Common
import co.lanvizo.common.utils.DefaultDispatcherProvider
import co.lanvizo.common.utils.DispatcherProvider
import co.lanvizo.core.AppStateRepository
import co.lanvizo.core.DatabaseSocialConnectionRepository
import co.lanvizo.core.UserRepository
import co.lanvizo.core.di.FableGraph
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.data.SocialConnection
import co.lanvizo.data.User
import co.lanvizo.fable.R
import co.lanvizo.redux.FableAction
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class SocialNetworkPageViewModel(
    private val dispatchers: DispatcherProvider = DefaultDispatcherProvider(),
    private val appStateRepository: AppStateRepository = AppStateRepository(),
    private val databaseSocialConnectionRepository: DatabaseSocialConnectionRepository = FableGraph.database.socialConnectionRepository,
    private val repository: UserRepository = FableGraph.repository.userRepository,
    internal val dispatch: (Any) -> Unit = { Common.dispatch(it) },
) : ViewModel() {
    // Set by initialize; values other than the two tab constants make the repository fetch do
    // nothing.
    private var networkTab = -1
    // Timestamp of the newest merged data, compared against incoming update times in
    // handleConnectionsUpdate.
    private var lastUpdated: Long = 0
    private lateinit var user: User

    private val connections = MutableStateFlow<Map<String, SocialConnection>?>(null)
    private val connectionsMutex = Mutex()
    // A null map means nothing has been published yet (Loading); an empty map means loading
    // finished with no connections.
    val state: Flow<SocialNetworkPageState> = connections.map {
        when {
            it == null -> SocialNetworkPageState.Loading
            it.isEmpty() -> SocialNetworkPageState.Empty
            else -> SocialNetworkPageState.HasConnections(it.values.toList())
        }
    }

    suspend fun initialize(user: User, networkTab: Int) = coroutineScope {
        this@SocialNetworkPageViewModel.user = user
        this@SocialNetworkPageViewModel.networkTab = networkTab

        // Resetting to null shows Loading and forces the next updateConnections call to publish
        // even if nothing changed.
        connections.value = null

        if (appStateRepository.isCurrentUser(user.id)) {
            launch(dispatchers.main()) {
                dispatch(FableAction.SocialNetworkAction.UpdateSocialNetworkInfo)
            }
        } else {
            launch(dispatchers.io()) {
                updateSocialNetworkConnections(user.id)
            }
        }
    }

    private suspend fun updateSocialNetworkConnections(userId: String) {
        when (networkTab) {
            SocialNetworkFragment.TAB_FOLLOWING -> updateSocialNetworkConnections(FollowingPageRequester(repository, userId))
            SocialNetworkFragment.TAB_FOLLOWERS -> updateSocialNetworkConnections(FollowersPageRequester(repository, userId))
            else -> Unit
        }
    }

    private suspend fun updateSocialNetworkConnections(requester: ConnectionPageRequester) {
        var page = 0

        // Pages are requested from 0 upward until a page fails or reports no next page, so one
        // failure ends paging after a single snackbar.
        while (true) {
            val res = withContext(dispatchers.io()) {
                try {
                    requester.makeRequest(page)
                } catch (e: Exception) {
                    // A thrown exception becomes a null result, handled like any non-success
                    // response.
                    null // The request failed
                }
            }

            if (res is NetworkResponse.Success) {
                // used to filter out non-newly-added the items from connection list
                val allowAdd = res.body.results.map { it.user.id }.toHashSet()

                updateConnections(res.body.results, allowAdd)
                databaseSocialConnectionRepository.updateSocialConnections(res.body.results)
                // With no stored timestamp this falls back to 0, so any later
                // handleConnectionsUpdate with a positive time is applied.
                lastUpdated = databaseSocialConnectionRepository.mostRecentSocialConnectionUpdate() ?: 0L
            } else {
                withContext(dispatchers.main()) {
                    dispatch(FableAction.UI.ShowSnackbar(message = R.string.network_error_getting_following))
                }
            }

            page += 1

            if (res !is NetworkResponse.Success || res.body.next == null) {
                break
            }
        }

        // If there are no connections update the state to be empty
        if (connections.value == null) {
            // Reached only when no page succeeded, since a successful page always publishes over a
            // null map; this swaps Loading for Empty.
            connections.value = mapOf()
        }
    }

    suspend fun handleConnectionsUpdate(
        connectionsUpdatedTime: Long,
        allConnections: List<SocialConnection>,
        newConnectionIds: List<String>
    ) {
        withContext(dispatchers.default()) {
            // For example, with lastUpdated 100 an update stamped 90 is skipped unless the map is
            // null or empty.
            val shouldUpdateConnections =
                lastUpdated < connectionsUpdatedTime || connections.value.isNullOrEmpty()
            if (shouldUpdateConnections) {
                if (appStateRepository.isCurrentUser(user.id)) {
                    updateConnections(allConnections, newConnectionIds.toHashSet())
                } else {
                    // For other users' pages an empty allow set means only connections already in
                    // the map are refreshed; none are added.
                    updateConnections(allConnections, setOf())
                }

                lastUpdated = connectionsUpdatedTime
            }
        }
    }

    /**
     * This creates a new map from the current set of known social connections, so the current
     * one is never modified. Connections from the updated pool replace existing entries, and new
     * ones are only added if their user id is in allowAdd. Tracking whether anything changed tells
     * us if we should render an updated state or not.
     */
    private suspend fun updateConnections(
        updatedInfoPool: Collection<SocialConnection>,
        allowAdd: Set<String>
    ) {
        withContext(dispatchers.default()) { connectionsMutex.withLock {
            // toMutableMap copies into insertion-ordered storage, so replaced entries keep their
            // position and new ones go last.
            val updateMap = (connections.value?.toMutableMap() ?: mutableMapOf())
            var mutated = false
            for (info in updatedInfoPool) {
                if (allowAdd.contains(info.user.id) or updateMap.containsKey(info.id)) {
                    // put returns the previous value, so mutated becomes true when the id is new
                    // (null was returned) or the stored connection differs by equals.
                    mutated = mutated or
                            (updateMap.put(info.id, info) != info)
                }
            }

            // Only alter the state if explicitly required, which is either
            // we've mutated our map or the current state is null (which showed a loading indicator)
            if (connections.value == null || mutated) {
                // Publishing on the main dispatcher keeps state emissions on that thread.
                withContext(dispatchers.main()) {
                    connections.value = updateMap
                }
            }
        } }
    }
}
