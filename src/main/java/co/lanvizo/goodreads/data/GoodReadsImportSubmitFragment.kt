/*
 * Hosts the GoodReads import submit screen, a Compose UI inside a Fragment, and connects it to a
 * view model. When the view is created, the fragment sends OnStart, clears all WebView cookies,
 * and renders the screen from the view model's state. User events from the screen are launched as
 * coroutines tied to the view's lifecycle. Resume, pause and destroy callbacks pass matching
 * lifecycle events to the view model.
 */
package co.lanvizo.goodreads.data

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import co.lanvizo.utils.FableLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class GoodReadsImportSubmitFragment : Fragment(), CoroutineScope {
    private val viewModel: GoodReadsImportSubmitViewModel by viewModels()

    /**
     * Coroutines launched from this fragment run in the view lifecycle scope, so they are
     * cancelled when the view is destroyed; reading this getter while there is no view throws.
     */
    override val coroutineContext: CoroutineContext
        get() = viewLifecycleOwner.lifecycleScope.coroutineContext

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val composeView = ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the fragment's view lifecycle rather than the
            // fragment's.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        }

        launch {
            viewModel.handleEvent(GoodReadsImportSubmitEvent.OnStart)
        }

        // Remove cookies
        FableLog.log("Remove cookies")
        CookieManager.getInstance().apply {
            // A null callback means the result is not reported; removal completes asynchronously.
            removeAllCookies(null)
        }

        composeView.setContent {
            val state by viewModel.state.collectAsStateWithLifecycle()

            GoodReadsImportSubmitScreen(
                state,
                { event ->
                    // Events are only handled while the fragment still has a view
                    if (view != null) {
                        // Checking view first avoids reading viewLifecycleOwner through
                        // coroutineContext after the view is gone, which would throw.
                        launch { viewModel.handleEvent(event) }
                    }
                }
            )
        }
        return composeView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FableLog.log("GoodReadsImportSubmitFragment:ViewCreated")
    }

    override fun onPause() {
        super.onPause()
        FableLog.log("GoodReadsImportSubmitFragment:Pause")
        viewModel.handleLifecycleEvent(GoodReadsImportSubmitLifecycleEvent.OnPause)
    }

    override fun onStop() {
        super.onStop()
        FableLog.log("GoodReadsImportSubmitFragment:Stop")
    }

    override fun onResume() {
        super.onResume()
        FableLog.log("GoodReadsImportSubmitFragment:Resume")
        viewModel.handleLifecycleEvent(GoodReadsImportSubmitLifecycleEvent.OnResume)
    }

    override fun onDestroy() {
        super.onDestroy()
        FableLog.log("GoodReadsImportSubmitFragment:Destroy")
        viewModel.handleLifecycleEvent(GoodReadsImportSubmitLifecycleEvent.OnDestroy)
    }
}
