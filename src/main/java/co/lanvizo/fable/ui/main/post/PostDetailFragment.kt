/*
 * Shows a post's detail screen in Compose inside a fragment. A coroutine bound to the view
 * lifecycle passes the navigation arguments to the view model. The composable draws the view
 * model's state and sends user events back to it, launching item events as new coroutines on the
 * same scope.
 */
package co.lanvizo.fable.ui.main.post

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import co.lanvizo.feeds.home.post.detail.PostDetail
import co.lanvizo.feeds.home.post.detail.PostDetailViewModel
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PostDetailFragment : Fragment(), CoroutineScope {

    private val args: PostDetailFragmentArgs by navArgs()

    private val viewModel by viewModels<PostDetailViewModel>()

    /**
     * Tied to the view lifecycle, so launched work is cancelled when the view is destroyed; it is
     * only readable while a fragment view exists.
     */
    override val coroutineContext: CoroutineContext
        get() = viewLifecycleOwner.lifecycleScope.coroutineContext

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = launch {
        // onStart runs asynchronously; let discards the returned Job and yields the ComposeView as
        // the fragment's view.
        with(args) {
            viewModel.onStart(item, postId, postType, ignoreSpoilers, origin)
        }
    }.let {
        ComposeView(requireContext()).apply {
            // Disposes the composition when the view tree's lifecycle is destroyed, so each
            // recreated fragment view gets fresh content.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // Collection pauses while the lifecycle is below STARTED.
                val state by viewModel.state.collectAsStateWithLifecycle()
                // Item events ignore the first callback argument.
                PostDetail(
                    state = state,
                    onPostEvent = viewModel::handlePostEvent,
                    onItemEvent = { _, event ->
                        launch { viewModel.handleItemEvent(event) }
                    }
                )
            }
        }
    }
}
