/*
 * Shows a quote's detail in a frameless bottom sheet built with Compose. When the view is created,
 * it sends a start event with the navigation arguments to the view model. It then draws the view
 * model's state inside a rounded, bordered box. Every event from the screen is launched back into
 * handleEvent on the fragment's lifecycle scope.
 */
package co.lanvizo.fable.ui.main.rooms.quotes.detail

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * Each fragment instance builds its own view model through this default value, so a recreated
 * fragment starts with a fresh one.
 */
class QuoteDetailFragment(
    val viewModel: QuoteDetailViewModel = QuoteDetailViewModel(),
) : BottomSheetDialogFragment(), CoroutineScope {

    /**
     * Coroutines launched here run in lifecycleScope, so they are cancelled when the fragment, not
     * just its view, is destroyed.
     */
    override val coroutineContext: CoroutineContext get() = lifecycleScope.coroutineContext

    val args: QuoteDetailFragmentArgs by navArgs()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set before onCreateDialog runs; that method uses the same theme for
        // the BottomSheetDialog.
        setStyle(STYLE_NO_FRAME, R.style.Fable_ConfigDialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        BottomSheetDialog(requireContext(), R.style.Fable_ConfigDialog)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The start event is sent again whenever the view is recreated. It runs asynchronously, so
        // the first composition may show the earlier state.
        launch { viewModel.handleEvent(QuoteDetailEvent.OnStart(args.quoteId, args.quoteParent)) }

        val context = requireContext()
        return ComposeView(context).apply {
            // Ties disposal of the composition to the view tree's lifecycle owner rather than to
            // detaching from the window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                val shape =
                    RoundedCornerShape(topStart = FableDimens.grid4, topEnd = FableDimens.grid4)
                val modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .background(color = FableColors.Legacy.white, shape = shape)
                    .border(
                        width = 1.dp,
                        color = FableColors.silverGrey,
                        shape = shape
                    )

                Box(modifier = modifier) {
                    // Collection pauses while the lifecycle is below STARTED. Each screen event
                    // starts its own coroutine, so events are not queued behind one another.
                    QuoteDetailScreen(viewModel.state.collectAsStateWithLifecycle().value) { event ->
                        launch { viewModel.handleEvent(event) }
                    }
                }
            }
        }
    }
}
