/*
 * Shows a web page through WebViewScreen, driven by a fragment-scoped WebViewViewModel. The
 * navigation args supply the URL, origin and user flag sent with OnStart, plus the header and
 * JavaScript handler options read during composition. Screen events and system back both reach
 * handleEvent in coroutines. The fragment is its own CoroutineScope bound to the view lifecycle,
 * and the screen's event lambda launches in it.
 */
package co.lanvizo.fable.ui.main.webview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.navArgs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * Hosts WebViewScreen for webview_fragment (NavigationModule.goToAuthenticatedWebView). The view model
 * builds the authenticated URL from the args' url on OnStart; system back asks before leaving.
 */
class WebViewFragment : Fragment(), CoroutineScope {

    /**
     * Reads viewLifecycleOwner on every access, so launching in this scope only works while a view
     * exists (getViewLifecycleOwner throws otherwise), and its coroutines are cancelled with the
     * view.
     */
    override val coroutineContext: CoroutineContext get() = viewLifecycleOwner.lifecycleScope.coroutineContext

    private val viewModel: WebViewViewModel by viewModels()

    private val args: WebViewFragmentArgs by navArgs()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback is enabled from the start and owned by the fragment, so while the fragment
        // is at least STARTED it consumes back presses in place of the default pop; leaving is
        // left to the view model's OnBackPressed handling.
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Uses the fragment's lifecycleScope, not the view's, because the callback lives
                // as long as the fragment.
                lifecycleScope.launch { viewModel.handleEvent(WebViewEvent.OnBackPressed) }
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = ComposeView(requireContext()).apply {
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

        viewLifecycleOwner.lifecycleScope.launch {
            // CREATED holds for the view's whole life, so OnStart is sent once per created view,
            // including a view recreated from the back stack, and not on each start.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.handleEvent(WebViewEvent.OnStart(args.url, args.origin, args.isCurrentUser))
            }
        }

        setContent {
            val state = viewModel.state.collectAsStateWithLifecycle()

            WebViewScreen(
                state = state.value,
                showHeader = args.showHeader.showHeader,
                addJavaScriptMessageHandler = args.addJavaScriptHandler,
            ) { event -> launch { viewModel.handleEvent(event) } }
        }
    }
}
