/*
 * Hosts the poll detail screen as a Compose view whose coroutines run in the fragment's
 * view-lifecycle scope. On view creation it launches a start event built from the navigation
 * arguments' club and poll ids, then returns the ComposeView. Each screen event is handled in its
 * own launched coroutine, and closing dispatches a back navigation through the view model.
 */
package co.lanvizo.fable.ui.main.rooms.polls

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import co.lanvizo.redux.FableNavigation
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PollDetailFragment : Fragment(), CoroutineScope {

  /**
   * Tying the scope to the view lifecycle cancels launched work when the view is destroyed.
   */
  override val coroutineContext: CoroutineContext
    get() = viewLifecycleOwner.lifecycleScope.coroutineContext

  private val args by navArgs<PollDetailFragmentArgs>()
  private val viewModel by viewModels<PollDetailViewModel>()

  // Reports the page start to the view model, then builds the Compose UI.
  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ) = launch {
    viewModel.handleEvent(PollDetailEvent.OnPageStarted(args.clubId, args.pollId))
  }.let {
    ComposeView(requireContext()).apply {
      setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
      setContent {
        PollDetailScreen(
          viewModel = viewModel,
          onEvent = { launch { viewModel.handleEvent(it) } },
          onClose = { viewModel.dispatch(FableNavigation.GoBack) }
        )
      }
    }
  }

}
