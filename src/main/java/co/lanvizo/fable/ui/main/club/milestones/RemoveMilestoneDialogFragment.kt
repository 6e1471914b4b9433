/*
 * Shows a confirmation dialog for removing a milestone, backed by an EditMilestoneViewModel shared
 * across the edit_milestone_fragment navigation graph. Arguments give the milestone number and
 * whether the club is a TV show club, which picks the description text. Confirm and cancel clicks
 * go to the view model. The dialog then follows removeMilestoneState, showing or hiding a progress
 * bar and closing itself on DismissRemoveMilestoneDialog. On dismiss it notifies a parent fragment
 * that implements OnDismissListener.
 */
package co.lanvizo.fable.ui.main.club.milestones

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.navGraphViewModels
import co.lanvizo.fable.R
import co.lanvizo.fable.databinding.DialogRemoveMilestoneBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class RemoveMilestoneDialogFragment : DialogFragment(),
    CoroutineScope {

    private var isTvShowClub = false
    /**
     * Scoped to the navigation graph entry, so this dialog gets the same view model instance as
     * the graph's other destinations instead of its own.
     */
    private val viewModel by navGraphViewModels<EditMilestoneViewModel>(R.id.edit_milestone_fragment)

    /**
     * Coroutines started through this CoroutineScope run in lifecycleScope and are cancelled when
     * the fragment is destroyed.
     */
    override val coroutineContext: CoroutineContext
        get() = lifecycleScope.coroutineContext

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, co.lanvizo.ui.R.style.Fable_BasicDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {

        isTvShowClub = arguments?.getBoolean(TV_SHOW_CLUB_ARG, false) ?: false
        // requireArguments throws when no bundle was set; a bundle without this key yields 0.
        val num = requireArguments().getInt(MILESTONE_NUM_ARG)

        val binding = DialogRemoveMilestoneBinding.inflate(inflater, container, false)

        with(binding) {

            removeThisMilestoneDescription.text = if (isTvShowClub)
                getString(R.string.remove_this_milestone_description_shows, num)
            else
                getString(R.string.remove_this_milestone_description, num)

            removeMilestoneButton.setOnClickListener {
                // The confirm handler is called inside launch, so it runs as a coroutine in this
                // fragment's scope.
                launch {
                    viewModel.onRemoveMilestoneDialogConfirmClick()
                }
            }

            cancel.setOnClickListener {
                viewModel.onRemoveMilestoneDialogCancelClick()
            }

            viewModel.removeMilestoneState.observe(viewLifecycleOwner) {
                when (it) {
                    is EditMilestoneState.DismissRemoveMilestoneDialog -> {
                        dismiss()
                        // The view model outlives the dialog, so the state is reset after
                        // dismissing to keep a later observer from receiving the same dismiss
                        // state again.
                        viewModel.clearRemoveMilestoneState()
                    }

                    is EditMilestoneState.ShowProgressBar -> {
                        progressBar.visibility = View.VISIBLE
                    }

                    is EditMilestoneState.HideProgressBar -> {
                        progressBar.visibility = View.GONE
                    }
                    else -> {}
                }
            }

        }

        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        val parent = parentFragment
        // Lets the hosting fragment react when the dialog closes; a parent that doesn't implement
        // the listener is not notified.
        if (parent is DialogInterface.OnDismissListener) {
            parent.onDismiss(dialog)
        }
    }

    companion object {
        const val TAG = "RemoveMilestoneDialogFragment"
        const val TV_SHOW_CLUB_ARG = "TvShowClub"
        const val MILESTONE_NUM_ARG = "MilestoneNum"
    }

}
