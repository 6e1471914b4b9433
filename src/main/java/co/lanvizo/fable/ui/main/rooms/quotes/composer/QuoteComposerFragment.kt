/*
 * Hosts the quote composer Compose screen inside a fragment: navigation arguments go to the view
 * model as a start event, and the screen renders the view model's state. Events from the screen
 * are handed to the view model on the view-lifecycle coroutine scope, and closing dispatches a
 * back navigation. When the screen reports a quote image, addQuoteToBackstack writes the current
 * quote fields into the previous back stack entry's saved state, where the calling destination can
 * read them.
 */
package co.lanvizo.fable.ui.main.rooms.quotes.composer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import co.lanvizo.core.chatmessage.attachments.QuoteComposerEvent
import co.lanvizo.data.QuoteParent
import co.lanvizo.redux.FableNavigation
import co.lanvizo.room.R
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class QuoteComposerFragment : Fragment(), CoroutineScope {

    private val viewModel: QuoteComposerViewModel by viewModels()

    private val args: QuoteComposerFragmentArgs by navArgs()

    // Coroutines launched from this fragment are tied to the view's lifecycle.
    override val coroutineContext: CoroutineContext
        get() = viewLifecycleOwner.lifecycleScope.coroutineContext

    /**
     * These keys repeat the string literals that addQuoteToBackstack writes, so renaming one side
     * without the other breaks the hand-off.
     */
    companion object {
        const val QUOTE_HEADING = "quote_heading"
        const val QUOTE_THEME = "quote_theme"
        const val QUOTE_TEXT = "quote_text"
        const val QUOTE_IMAGE_PATH = "quote_image_path"
        const val QUOTE_KEY = "quote_key"
        const val QUOTE_PARENT = "quote_parent"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // onCreateView runs each time the view is recreated, so the start event is sent again on
        // each recreation, for example when returning to this destination.
        launch {
            viewModel.handleEvent(
                QuoteComposerEvent.OnStart(
                    clubId = args.clubId,
                    bookId = args.bookId,
                    sharedText = args.sharedText,
                    quoteHeading = args.quoteHeading,
                    quoteKey = args.quoteKey,
                    quoteParent = args.quoteParent
                )
            )
        }
        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the fragment view's lifecycle rather than to
            // detaching from the window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                val title = stringResource(id = R.string.create_quote)
                // Collection pauses while the view lifecycle is below STARTED, so state changes
                // made then are only shown after resuming.
                val quoteState by viewModel.state.collectAsStateWithLifecycle()
                QuoteComposerScreen(
                    title = title,
                    state = quoteState,
                    onClose = {
                        viewModel.dispatch(FableNavigation.GoBack)
                    },
                    onQuoteImage = { quoteImagePath, clubQuoteTheme, quote, heading, quoteKey, quoteParent ->
                        findNavController().addQuoteToBackstack(
                            currentQuoteHeading = heading,
                            currentTheme = clubQuoteTheme,
                            currentQuoteText = quote,
                            quoteImage = quoteImagePath,
                            currentQuoteKey = quoteKey,
                            currentQuoteParent = quoteParent
                        )
                    },
                    onEvent = { event ->
                        this@QuoteComposerFragment.launch {
                            // Each event runs in its own coroutine on the view lifecycle scope, so
                            // any handling still suspended is cancelled when the view is
                            // destroyed.
                            viewModel.handleEvent(event)
                        }
                    }
                )
            }
        }
    }
}

/**
 * When there is no previous back stack entry, the safe calls skip every write and nothing is
 * delivered. Null arguments are still stored, as null values under their keys.
 */
internal fun NavController.addQuoteToBackstack(
  quoteImage: String?,
  currentTheme: String?,
  currentQuoteText: String?,
  currentQuoteHeading: String?,
  currentQuoteKey: String?,
  currentQuoteParent: QuoteParent?
) {
  // inform caller of currently active theme and show previewed image
  previousBackStackEntry?.savedStateHandle?.set("quote_image_path", quoteImage)
  previousBackStackEntry?.savedStateHandle?.set("quote_theme", currentTheme)
  previousBackStackEntry?.savedStateHandle?.set("quote_text", currentQuoteText)
  previousBackStackEntry?.savedStateHandle?.set("quote_heading", currentQuoteHeading)
  previousBackStackEntry?.savedStateHandle?.set("quote_key", currentQuoteKey)
  previousBackStackEntry?.savedStateHandle?.set("quote_parent", currentQuoteParent)
}
