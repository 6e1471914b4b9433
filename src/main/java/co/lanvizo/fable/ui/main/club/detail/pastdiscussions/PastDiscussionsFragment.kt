/*
 * Shows a club's past discussions in a Compose view and asks the view model to load them when the
 * view is created. The club id comes from the navigation arguments. The view model is a plain
 * property, so a new one is built with each fragment instance.
 */
package co.lanvizo.fable.ui.main.club.detail.pastdiscussions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PastDiscussionsFragment : Fragment(), CoroutineScope {

    private val viewModel = PastDiscussionsViewModel()
    private val args: PastDiscussionsFragmentArgs by navArgs()
    /**
     * Coroutines started by launch in this fragment run in the view lifecycle scope and are
     * cancelled when the view is destroyed.
     */
    override val coroutineContext: CoroutineContext
        get() = viewLifecycleOwner.lifecycleScope.coroutineContext

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        launch {
            viewModel.handleEvent(PastDiscussionsEvent.OnStart(args.clubId))
        }

        return ComposeView(requireContext()).apply {
            // The composition is disposed when the view tree's lifecycle is destroyed, not when
            // the view is detached.
            setViewCompositionStrategy(
                    ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                PastDiscussions(viewModel)
            }
        }
    }
}
