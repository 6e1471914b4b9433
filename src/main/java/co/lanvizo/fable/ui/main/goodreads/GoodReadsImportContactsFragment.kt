/*
 * Hosts a Compose contacts-import submit screen inside a fragment. onCreateView first clears
 * WebView cookies, then renders the screen from the view model's state flow, which is collected
 * with lifecycle awareness. UI events go back to the view model. Each event is handled in a
 * coroutine launched in the view lifecycle scope, which the fragment itself exposes as its
 * CoroutineScope.
 */
package co.lanvizo.fable.ui.main.goodreads

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.navArgs
import co.lanvizo.goodreads.contacts.GoodReadsImportContactsViewModel
import co.lanvizo.goodreads.contacts.GoodReadsImportSubmitScreen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class GoodReadsImportContactsFragment : Fragment(), CoroutineScope {

    /**
     * Tied to the view lifecycle, so coroutines launched here are cancelled when the view is
     * destroyed, not when the fragment is.
     */
    override val coroutineContext: CoroutineContext
        get() = viewLifecycleOwner.lifecycleScope.coroutineContext

    private val args: GoodReadsImportContactsFragmentArgs by navArgs()
    /**
     * Built directly with the fragment object, so each new fragment instance starts with a fresh
     * view model and state.
     */
    private val viewModel: GoodReadsImportContactsViewModel = GoodReadsImportContactsViewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the fragment's view lifecycle is destroyed, rather
            // than when the view is detached from a window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

            val cookieManager = CookieManager.getInstance()
            // Clears every cookie in the app's shared WebView store each time the view is created;
            // removal is asynchronous and no completion callback is passed.
            cookieManager.removeAllCookies(null)

            setContent {
                val state by viewModel.state.collectAsStateWithLifecycle()
                val origin = args.origin
                GoodReadsImportSubmitScreen(
                    state,

                    {
                        // Events are only handled while the fragment still has a view
                        if (this@GoodReadsImportContactsFragment.view != null) {
                            // The view check above matters because launch reads coroutineContext,
                            // and reading viewLifecycleOwner with no view throws.
                            launch { viewModel.handleEvent(it) }
                        }
                    }
                )
            }
        }
    }
}
