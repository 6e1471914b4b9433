/*
 * Hosts the GoodReads import screen in a Compose view inside a fragment. Each time the view is
 * created, it sends OnStart to the view model and clears the WebView cookie store. It then renders
 * the view model's state and forwards each screen event to handleEvent in a coroutine tied to the
 * view's lifecycle.
 */
package co.lanvizo.goodreads.importjob

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class GoodReadsImportSubmitFragment : Fragment(), CoroutineScope {

    /**
     * Every launch here is bound to the view lifecycle, so pending handleEvent calls are cancelled
     * when the view is destroyed; reading this while there is no view throws.
     */
    override val coroutineContext: CoroutineContext
        get() = viewLifecycleOwner.lifecycleScope.coroutineContext

    /**
     * The view model is created directly with the fragment, not through a ViewModel provider, so
     * its state lasts only as long as this fragment instance.
     */
    private val viewModel = GoodReadsImportSubmitViewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val composeView = ComposeView(requireContext())
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

        launch {
            viewModel.handleEvent(GoodReadsImportSubmitEvent.OnStart)
        }

        // Passing null skips the completion callback, so nothing here waits for the cookie removal
        // to finish.
        CookieManager.getInstance().removeAllCookies(null)

        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        composeView.setContent {
            // State is collected only while the lifecycle is at least STARTED. Events that arrive
            // after the view is gone are dropped before launch would read viewLifecycleOwner.
            GoodReadsImportSubmitScreen(
                state = viewModel.state.collectAsStateWithLifecycle().value,
                onEvent = { event ->
                    if (view == null) return@GoodReadsImportSubmitScreen

                    launch {
                        viewModel.handleEvent(event)
                    }
                },
            )
        }
        return composeView
    }
}
