/*
 * Hosts a Compose view and, when that view is created, starts monitoring the contact import in a
 * coroutine tied to the fragment's view lifecycle.
 */
package co.lanvizo.goodreads.contacts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class SuggestionsDeepLinkFragment : Fragment(), CoroutineScope {
    private val contactImportModule = ContactImportModule()

    /**
     * Read on each launch, so coroutines run in the view lifecycle scope and are cancelled when
     * the view is destroyed.
     */
    override val coroutineContext: CoroutineContext
        get() = viewLifecycleOwner.lifecycleScope.coroutineContext

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        launch {
            contactImportModule.monitorContactImport(null)
        }
        return ComposeView(requireContext()).apply {
            // Disposes the composition with the view tree's lifecycle rather than on window
            // detach.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
            }
        }
    }
}
