/*
 * Shows a dialog where a moderator's note for a milestone is edited. The fragment shares
 * EditMilestoneViewModel with the rest of the edit_milestone_fragment navigation graph. It sets
 * the headings from its navigation args and passes the moderator and note into the view model. It
 * fills the input when the state is EditNoteInitial, and on Done it sends the typed text back to
 * the view model before closing.
 */
package co.lanvizo.fable.ui.main.club.milestones

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels

import co.lanvizo.common.Common
import co.lanvizo.fable.R
import co.lanvizo.fable.databinding.DialogEditMilestoneNoteBinding
import co.lanvizo.redux.FableAction
import co.lanvizo.ui.loadProfileImage
import co.lanvizo.ui.toNoteTitle
import co.lanvizo.ui.toTitle
import co.lanvizo.utils.toEditable

class EditMilestoneNoteDialogFragment : DialogFragment() {

    /**
     * Scoped to the navigation graph rather than this dialog, so this instance is shared with the
     * graph's other destinations and outlives the dialog.
     */
    private val viewModel: EditMilestoneViewModel by navGraphViewModels(R.id.edit_milestone_fragment)
    private val args: EditMilestoneNoteDialogFragmentArgs by navArgs()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, co.lanvizo.ui.R.style.Fable_BasicDialog)
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {

        val binding = DialogEditMilestoneNoteBinding.inflate(inflater, container, false)

        binding.moderatorNoteHeading.text = (args.moderatorType).toNoteTitle(resources)
        // When the note field loses focus, the keyboard is hidden by dispatching an action with
        // that field's window token.
        binding.moderatorNote.onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
            if (!hasFocus)
                Common.dispatch(FableAction.UI.HideKeyboard(view.windowToken))
        }
        // Only EditNoteInitial fills the views, and every other state is ignored, so the text
        // being typed is left alone.
        viewModel.state.observe(viewLifecycleOwner) { editNoteStep ->
            when (editNoteStep) {
                is EditMilestoneState.EditNoteInitial -> {
                    // A null note becomes empty text, so the field is always set.
                    binding.moderatorNote.setText(editNoteStep.note?.toEditable() ?: "".toEditable())
                    // Puts the cursor after the last character, e.g. for "Well done" the cursor
                    // goes to position 9.
                    binding.moderatorNote.setSelection(binding.moderatorNote.text.toString().length)
                    binding.moderatorName.text = editNoteStep.moderatorName
                    binding.moderatorPhoto.loadProfileImage(editNoteStep.moderatorPicUrl)
                }
                else -> {}
            }
        }
        binding.moderatorTitle.text = (args.moderatorType).toTitle(resources)

        binding.doneButton.setOnClickListener {

            // The current text is sent even if unchanged, and the dialog is dismissed right after.
            viewModel.onNoteDoneClick(
                    note = binding.moderatorNote.text.toString())
            dismiss()
        }
        // Passes the moderator and the possibly null note from the args into the view model; the
        // observer above renders the state it exposes.
        viewModel.setContentInNoteDialog(args.moderator, args.note)
        return binding.root
    }
}
