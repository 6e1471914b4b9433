package co.lanvizo.fable.ui.main.rooms.quotes

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.navArgs

import co.lanvizo.common.navigation.NavigationMiddleware
import co.lanvizo.core.chatmessage.attachments.QuoteComposerEvent
import co.lanvizo.core.reader.redux.FableReaderRedux
import co.lanvizo.fable.ui.main.rooms.quotes.composer.QuoteComposerViewModel
import co.lanvizo.redux.FableMiddleware
import co.lanvizo.redux.FableRedux

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import co.lanvizo.ui.R

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import kotlin.coroutines.CoroutineContext

class ShareQuoteBottomSheetDialogFragment :
        BottomSheetDialogFragment(),
        CoroutineScope {
    private var storeSubscription: (() -> Unit)? = null

    private val middleware =
            object : FableMiddleware {
                override var navigationMiddleware: NavigationMiddleware? = null

                override fun closeDialog() {
                    this@ShareQuoteBottomSheetDialogFragment.dismiss()
                }
            }

    private val quoteComposerViewModel: QuoteComposerViewModel by viewModels()
    private val args: ShareQuoteBottomSheetDialogFragmentArgs by navArgs()

    /**
     * Coroutines started with launch run in lifecycleScope and are cancelled when the fragment is
     * destroyed.
     */
    override val coroutineContext: CoroutineContext
        get() = lifecycleScope.coroutineContext

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.Fable_ConfigDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Registered here and unregistered in onDestroyView, so the middleware can only dismiss
        // this sheet while its view exists.
        FableRedux.registerMiddle(middleware)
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
                    // The composition is disposed when the fragment's view lifecycle is destroyed,
                    // which matches the onDestroyView teardown.
                    setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                    setContent {
                        var bookSettings by remember {
                            mutableStateOf(FableReaderRedux.bookState.bookSettings)
                        }

                        // Keeps the sheet's book settings in sync with the reader store
                        val listener: () -> Unit = remember {
                            {
                                val newSettings = FableReaderRedux.bookState.bookSettings
                                // Writing the state only when the settings differ avoids an extra
                                // recomposition after store updates that leave them unchanged.
                                if (bookSettings != newSettings) {
                                    bookSettings = newSettings
                                }
                            }
                        }

                        // subscribe hands back a function that ends the subscription. It is kept
                        // here so onDestroyView can call it.
                        storeSubscription =
                                FableReaderRedux.readerReduxStore.subscribe(listener)

                        ShareQuoteBottomSheet(
                            bookSettings = bookSettings,
                            quoteComposerViewModel = quoteComposerViewModel,
                            onClose = { dismiss() }
                        )
                    }
                }

        return composeView
    }

    override fun onDestroyView() {
        super.onDestroyView()

        FableRedux.unregisterMiddle(middleware)

        try {
            storeSubscription?.let { it() }
            // Cleared after use so a later onDestroyView does not call the same function again.
            storeSubscription = null
        } catch (ingored: java.lang.IllegalStateException) {}
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val theme = R.style.Fable_ConfigDialog
        // Uses the same theme as the one passed to setStyle in onCreate.
        val dialog = BottomSheetDialog(requireContext(), theme)
        return dialog
    }
}
