/*
 * Turns each emitted list of social connections into their ids and passes those ids to the
 * fragment's publishNetworkUpdateToViewModel.
 */
package co.lanvizo.fable.ui.main.network

import co.lanvizo.data.SocialConnection
import kotlinx.coroutines.flow.FlowCollector

class ConnectionIdsCollector(private val fragment: SocialNetworkPageFragment) : FlowCollector<List<SocialConnection>> {
    override suspend fun emit(value: List<SocialConnection>) {
        fragment.publishNetworkUpdateToViewModel(
            newConnectionList = value.map { it.id }
        )
    }
}
