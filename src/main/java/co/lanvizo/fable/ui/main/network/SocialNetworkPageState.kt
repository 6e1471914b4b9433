package co.lanvizo.fable.ui.main.network

import co.lanvizo.data.SocialConnection

/**
 * State of one followers/following page: loading, no connections, or the connections to list.
 */
sealed class SocialNetworkPageState {
    object Loading : SocialNetworkPageState()
    object Empty : SocialNetworkPageState()
    data class HasConnections(val connections: List<SocialConnection>) : SocialNetworkPageState()
}
