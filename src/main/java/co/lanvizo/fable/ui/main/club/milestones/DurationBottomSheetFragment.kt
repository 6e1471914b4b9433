/*
 * Lets the user pick a duration from a bottom sheet of radio buttons. It first checks the button
 * whose view id arrives in the selectionId navigation argument. After that, each newly checked
 * choice is reported to a MilestoneWizardViewModel that is shared across the
 * milestone_wizard_fragment navigation graph. The sheet is set to close when the user touches
 * outside it.
 */
package co.lanvizo.fable.ui.main.club.milestones

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import co.lanvizo.fable.R
import co.lanvizo.fable.databinding.FragmentDurationBottomSheetBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class DurationBottomSheetFragment : BottomSheetDialogFragment() {
    /**
     * Scoped to the milestone_wizard_fragment graph, so the selection lands in the same view model
     * instance the wizard screens read.
     */
    private val viewModel: MilestoneWizardViewModel by navGraphViewModels(R.id.milestone_wizard_fragment)
    private val args: DurationBottomSheetFragmentArgs by navArgs()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, co.lanvizo.ui.R.style.Fable_BasicDialog_CloseOnTouchOutside)
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        val binding = FragmentDurationBottomSheetBinding.inflate(layoutInflater, container, false)
        // selectionId must be the id of a RadioButton in this layout, or findViewById returns null
        // and the !! throws. The button is checked before the listener below is attached, so this
        // preselection is not sent to the view model.
        binding.root.findViewById<RadioButton>(args.selectionId)!!.isChecked = true
        // The view model receives the layout's own view id as the duration, for example
        // R.id.choice_3 when the third button is checked. Any id outside choice_1 to choice_8 is
        // ignored.
        binding.radioGroup.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.choice_1 -> {
                    viewModel.onDurationSelected(R.id.choice_1)
                }
                R.id.choice_2 -> {
                    viewModel.onDurationSelected(R.id.choice_2)
                }
                R.id.choice_3 -> {
                    viewModel.onDurationSelected(R.id.choice_3)

                }
                R.id.choice_4 -> {
                    viewModel.onDurationSelected(R.id.choice_4)

                }

                R.id.choice_5 -> {
                    viewModel.onDurationSelected(R.id.choice_5)
                }
                R.id.choice_6 -> {
                    viewModel.onDurationSelected(R.id.choice_6)
                }
                R.id.choice_7 -> {
                    viewModel.onDurationSelected(R.id.choice_7)
                }
                R.id.choice_8 -> {
                    viewModel.onDurationSelected(R.id.choice_8)

                }
                else -> {}
            }
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // dialog is null when this fragment is not shown as a dialog, and in that case the call is
        // skipped.
        dialog?.apply {
            setCanceledOnTouchOutside(true)
        }
    }


}
