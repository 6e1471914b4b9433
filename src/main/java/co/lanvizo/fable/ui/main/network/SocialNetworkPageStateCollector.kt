package co.lanvizo.fable.ui.main.network

import co.lanvizo.fable.databinding.FragmentSocialNetworkPageBinding
import kotlinx.coroutines.flow.FlowCollector

/**
 * Hands each page state to the fragment, bound to its current view; states arriving without a
 * view are dropped.
 */
class SocialNetworkPageStateCollector(private val fragment: SocialNetworkPageFragment) : FlowCollector<SocialNetworkPageState> {
    override suspend fun emit(value: SocialNetworkPageState) {
        val view = fragment.view ?: return
        fragment.handleState(FragmentSocialNetworkPageBinding.bind(view), value)
    }
}
