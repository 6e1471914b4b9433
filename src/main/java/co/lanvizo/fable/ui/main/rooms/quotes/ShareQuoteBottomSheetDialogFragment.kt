/*
 * Shows a bottom sheet that lets the user compose and share a quote from a book, drawn with
 * Compose inside a fragment. When the view is created, the fragment registers a middleware with
 * FableRedux so that a closeDialog action dismisses the sheet. It also starts the view model with
 * the quote's navigation arguments and subscribes to the reader store so the sheet's colors follow
 * the reader's book settings. onDestroyView undoes the middleware registration and the
 * subscription. ShareQuoteBottomSheet draws the rounded panel and hands every composer event to
 * the view model on a coroutine.
 */
package co.lanvizo.fable.ui.main.rooms.quotes

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import co.lanvizo.common.navigation.NavigationMiddleware
import co.lanvizo.core.chatmessage.attachments.QuoteComposerEvent
import co.lanvizo.core.reader.data.BookSettings
import co.lanvizo.core.reader.redux.FableReaderRedux
import co.lanvizo.fable.ui.main.rooms.quotes.composer.QuoteComposerScreen
import co.lanvizo.fable.ui.main.rooms.quotes.composer.QuoteComposerViewModel
import co.lanvizo.fablereader.ui.reader2.view.toptoolbar.getToolbarBackgroundColor
import co.lanvizo.redux.FableMiddleware
import co.lanvizo.redux.FableRedux
import co.lanvizo.room.R as RoomR
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The CoroutineScope is backed by lifecycleScope's context, so work started with launch here is
 * cancelled when the fragment's lifecycle is destroyed.
 */
class ShareQuoteBottomSheetDialogFragment :
        BottomSheetDialogFragment(),
        CoroutineScope {
    /**
     * Holds the function returned by subscribing to the reader store. It is set during
     * composition, and onDestroyView invokes it once and then clears it.
     */
    private var storeSubscription: (() -> Unit)? = null

    /**
     * Registered in onCreateView and unregistered in onDestroyView, so only a live view can be
     * dismissed through closeDialog. navigationMiddleware is left null.
     */
    private val middleware =
            object : FableMiddleware {
                override var navigationMiddleware: NavigationMiddleware? = null

                override fun closeDialog() {
                    this@ShareQuoteBottomSheetDialogFragment.dismiss()
                }
            }

    private val quoteComposerViewModel: QuoteComposerViewModel by viewModels()
    private val args: ShareQuoteBottomSheetDialogFragmentArgs by navArgs()

    override val coroutineContext: CoroutineContext
        get() = lifecycleScope.coroutineContext

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // STYLE_NO_FRAME removes the dialog's own frame, so the composable's rounded, bordered
        // panel is the visible outline.
        setStyle(STYLE_NO_FRAME, R.style.Fable_ConfigDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Runs on every view creation and is paired with unregisterMiddle in onDestroyView.
        FableRedux.registerMiddle(middleware)
        // OnStart is handled on lifecycleScope, so it is cancelled if the fragment is destroyed
        // first. The arguments are passed in the order OnStart declares them.
        this.launch {
            quoteComposerViewModel.handleEvent(
                QuoteComposerEvent.OnStart(
                    null,
                    args.bookId,
                    args.quoteText,
                    args.quoteHeading,
                    args.quoteKey,
                    args.quoteParent,
                    false,
                    true
                )
            )
        }
        val composeView =
                ComposeView(requireContext()).apply {
                    // Ties disposal of the composition to the fragment's view lifecycle, not to
                    // the fragment itself, which outlives its view.
                    setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                    setContent {
                        // Seeded once from the reader store; afterwards only the listener below
                        // changes it.
                        var bookSettings by remember {
                            mutableStateOf(FableReaderRedux.bookState.bookSettings)
                        }

                        // Keeps the sheet's book settings in sync with the reader store
                        val listener: () -> Unit = remember {
                            {
                                val newSettings = FableReaderRedux.bookState.bookSettings
                                // The comparison skips writes when the settings are equal, so only
                                // a real change recomposes. For example, a night mode toggle gives
                                // unequal settings, the state is replaced, and the panel redraws
                                // with the other toolbar color.
                                if (bookSettings != newSettings) {
                                    bookSettings = newSettings
                                }
                            }
                        }

                        // Thanks to remember, subscribe runs only on the first composition. Later
                        // recompositions assign the same remembered function again.
                        storeSubscription =
                                remember { FableReaderRedux.readerReduxStore.subscribe(listener) }

                        ShareQuoteBottomSheet(
                            bookSettings = bookSettings,
                            viewModel = quoteComposerViewModel,
                            onClose = { dismiss() }
                        )
                    }
                }

        return composeView
    }

    override fun onDestroyView() {
        super.onDestroyView()

        FableRedux.unregisterMiddle(middleware)

        // An IllegalStateException raised while removing the subscription is swallowed, so
        // teardown of the view always completes.
        try {
            storeSubscription?.let { it() }
            storeSubscription = null
        } catch (ingored: java.lang.IllegalStateException) {}
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val theme = R.style.Fable_ConfigDialog
        // Uses the same theme as the style set in onCreate, so the sheet dialog and the fragment
        // style agree.
        return BottomSheetDialog(requireContext(), theme)
    }
}

@Composable
fun ShareQuoteBottomSheet(
    bookSettings: BookSettings,
    viewModel: QuoteComposerViewModel,
    onClose: () -> Unit,
) {
    // Event coroutines launched from this scope are cancelled when the composable leaves the
    // composition.
    val scope = rememberCoroutineScope()

    val shape = RoundedCornerShape(
        topStart = FableDimens.grid4,
        topEnd = FableDimens.grid4
    )
    // Makes the theme's background transparent, so only the panel's own background below shows.
    MaterialTheme(
        colorScheme = MaterialTheme.colorScheme.copy(background = Color.Transparent)
    ) {
        // Clipping, background and border all use the same shape, which is rounded by grid4 at the
        // top corners only. The bottom edge stays square against the screen edge.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentSize(Alignment.Center)
                .clip(shape)
                .background(color = getToolbarBackgroundColor(bookSettings.isNightMode), shape)
                .border(1.dp, FableColors.silverGrey, shape),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(getToolbarBackgroundColor(bookSettings.isNightMode)),
                contentAlignment = Alignment.Center
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(FableDimens.grid2),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Center
                ) {
                    // The view model's state is collected with lifecycle awareness, and each
                    // emission recomposes the composer screen.
                    QuoteComposerScreen(
                        stringResource(RoomR.string.share_quote),
                        viewModel.state.collectAsStateWithLifecycle().value,
                        onClose,
                    ) { event ->
                        scope.launch {
                            viewModel.handleEvent(event)
                        }
                    }
                }
            }
        }
    }
}

/**
 * Previews with default BookSettings and a fresh view model, so the colors follow BookSettings'
 * default isNightMode.
 */
@Preview
@Composable
fun ShareQuoteBottomSheetPreview() {
    ShareQuoteBottomSheet(
        bookSettings = BookSettings(),
        viewModel = QuoteComposerViewModel(),
        onClose = {},
    )
}
