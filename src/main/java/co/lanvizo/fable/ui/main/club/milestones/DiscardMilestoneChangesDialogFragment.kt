/*
 * Shows a confirmation dialog for discarding milestone edits. Both buttons only report the click
 * to an EditMilestoneViewModel that is shared with the rest of the edit_milestone_fragment
 * navigation graph. The dialog closes itself only when that view model's state becomes
 * DismissDiscardChangesDialog. Each dismissal is then passed on to the parent fragment.
 */
package co.lanvizo.fable.ui.main.club.milestones

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.navigation.navGraphViewModels
import co.lanvizo.fable.R
import co.lanvizo.fable.databinding.DialogDiscardMilestoneChangesBinding

/**
 * The milestone number, given in the arguments under MILESTONE_NUM_ARG, fills the placeholder in
 * the discard description text.
 */
class DiscardMilestoneChangesDialogFragment : DialogFragment() {
    /**
     * Scoped to the edit_milestone_fragment graph, so this dialog and the edit screen share one
     * view model instance and its state.
     */
    private val viewModel: EditMilestoneViewModel by navGraphViewModels(R.id.edit_milestone_fragment)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, co.lanvizo.ui.R.style.Fable_BasicDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DialogDiscardMilestoneChangesBinding.inflate(inflater, container, false)

        // requireArguments throws if no arguments bundle was set, and getInt yields 0 when
        // MILESTONE_NUM_ARG is missing from it.
        binding.discardChangesDescription.text =
            getString(R.string.discard_changes_description, requireArguments().getInt(MILESTONE_NUM_ARG))

        binding.discardChangesButton.setOnClickListener {
            viewModel.onDiscardChangesConfirmClick()
        }

        binding.keepEditing.setOnClickListener {
            viewModel.onKeepEditingClick()
        }

        // Clicks never dismiss the dialog directly. It waits for the view model to emit
        // DismissDiscardChangesDialog and ignores every other state.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            when (state) {
                is EditMilestoneState.DismissDiscardChangesDialog -> {
                    dismiss()
                }
                else -> {}
            }
        }

        return binding.root
    }

    /**
     * The parent fragment hears about the dismissal only if it implements
     * DialogInterface.OnDismissListener; otherwise the safe cast yields null and nothing is
     * forwarded.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        (parentFragment as? DialogInterface.OnDismissListener)?.onDismiss(dialog)
    }

    companion object {
        const val TAG = "DiscardMilestoneChangesDialogFragment"
        const val MILESTONE_NUM_ARG = "MilestoneNum"
    }
}
