/*
 * Shows the reactions on one passage in a bottom sheet backed by a fragment-scoped
 * ReactionsViewModel. onCreate hands the fragment's arguments to the view model before any view
 * exists. The Compose content then draws reactionsBottomSheetState and routes menu index changes
 * and deletions back to that same view model.
 */
package co.lanvizo.fablereader.ui.reader2

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import co.lanvizo.fablereader.ReactionsViewModel
import co.lanvizo.fablereader.ui.reader2.view.reactions.ReactionsBottomSheet
import co.lanvizo.ui.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Lists who reacted to a passage. Arguments (set by the reader): "reactionText", "annotationIds"
 * (string array) and "bookTitle".
 */
class ReactionsBottomSheetDialogFragment : BottomSheetDialogFragment() {
    /**
     * Scoped to this fragment, so its state is kept across configuration changes and dropped when
     * the sheet is removed.
     */
    val reactionsViewModel: ReactionsViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Fable_ConfigDialog)
        // requireArguments throws IllegalStateException if the sheet was shown without arguments.
        // This call runs on every onCreate, including after recreation.
        reactionsViewModel.onCreate(requireArguments())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            // Collected only while the lifecycle is at least STARTED, then read through the
            // getValue delegate.
            val state by reactionsViewModel.reactionsBottomSheetState.collectAsStateWithLifecycle()
            ReactionsBottomSheet(
                state = state,
                onShowMenu = reactionsViewModel::updateShowMenuIndex,
                onDelete = reactionsViewModel::deleteAnnotation,
            )
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Builds the sheet dialog with the same theme passed to setStyle.
        return BottomSheetDialog(requireContext(), R.style.Fable_ConfigDialog)
    }
}
