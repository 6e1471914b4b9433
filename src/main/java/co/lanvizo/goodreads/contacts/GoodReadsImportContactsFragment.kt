/*
 * Hosts the import screen in a Compose view. It clears WebView cookies, draws
 * GoodReadsImportSubmitScreen from the view model's state flow, and hands each UI event to the
 * view model in a coroutine tied to the view's lifecycle.
 */
package co.lanvizo.goodreads.contacts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class GoodReadsImportContactsFragment : Fragment(), CoroutineScope {

    private val viewModel = GoodReadsImportContactsViewModel()

    /**
     * Tied to the view lifecycle, so event handling that is still running is cancelled when the
     * view is destroyed. Reading this while the fragment has no view throws, because
     * viewLifecycleOwner does.
     */
    override val coroutineContext: CoroutineContext
        get() = viewLifecycleOwner.lifecycleScope.coroutineContext

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val composeView = ComposeView(context).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        }
        // Clears every cookie in the WebView cookie store each time the view is created. The null
        // argument means no completion callback.
        CookieManager.getInstance().removeAllCookies(null)
        composeView.setContent {
            // Collects only while the lifecycle is at least STARTED, and recomposes on each new
            // state.
            viewModel.state.collectAsStateWithLifecycle().value.let {
                // Events are dropped when the fragment has no view, since launch would then reach
                // viewLifecycleOwner through coroutineContext and throw.
                GoodReadsImportSubmitScreen(
                    state = it,
                    onEvent = { event -> if (view != null) launch { viewModel.handleEvent(event) } }
                )
            }
        }
        return composeView
    }
}
