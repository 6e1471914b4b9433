/*
 * Opens a bottom sheet that shows the selected passage and saves a note on it through the
 * activity-wide FableReaderViewModel. The sheet's mode is fixed when its view is created. It looks
 * up the redux state's selected annotation in Common.state, and that result decides both the text
 * shown and whether saving updates or creates. The style and the dialog both use
 * Fable_ConfigDialog.
 */
package co.lanvizo.fablereader.ui.reader2

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import co.lanvizo.common.Common
import co.lanvizo.core.getReaderHighlightById
import co.lanvizo.core.reader.redux.FableReaderRedux
import co.lanvizo.fablereader.ui.reader2.view.configbottomsheet.NoteBottomSheet
import co.lanvizo.ui.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * The note sheet of the reader. With a highlight selected it edits that highlight's note;
 * otherwise it creates a note on the current text selection.
 */
class NoteBottomSheetDialogFragment : BottomSheetDialogFragment() {
    /**
     * Scoped to the activity, so this sheet dispatches to the same view model instance as the
     * reader screen.
     */
    val viewModel: FableReaderViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before onCreateDialog builds the dialog, so it is called here in
        // onCreate.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Fable_ConfigDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        // Read once per view creation, outside setContent, so later selection changes do not
        // switch an open sheet's mode. With no selected annotation or no matching highlight, it
        // stays null and the sheet creates a note.
        val highlight = FableReaderRedux.bookState.selectedAnnotation?.id?.let { getReaderHighlightById(Common.state, it) }
        setContent {
            // The shown text falls back to the view model's text selection when there is no
            // highlight or its content is null.
            NoteBottomSheet(
                bookSettings = FableReaderRedux.bookState.bookSettings,
                selectedText = highlight?.content ?: viewModel.getSelectedText(),
                highlight = highlight,
                onDismiss = { dismiss() },
                onSave = { note ->
                    if (highlight != null) viewModel.dispatchUpdateNote(note) else viewModel.dispatchCreateNote(note)
                    dismiss()
                },
            )
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Builds the sheet dialog with the same theme passed to setStyle.
        return BottomSheetDialog(requireContext(), R.style.Fable_ConfigDialog)
    }
}
