/*
 * Shows a leave-club confirmation for the club and user passed in as navigation arguments. Club
 * details are bound from those arguments each time the activity-scoped shared state emits. Tapping
 * the action swaps the button for a spinner and dispatches LeaveClub with a Boolean result
 * callback. Only a true result dispatches the ExitClub navigation.
 */
package co.lanvizo.fable.ui.main.club.settings

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.navArgs

import co.lanvizo.common.Common
import co.lanvizo.common.SharedViewModel
import co.lanvizo.fable.databinding.DialogLeaveClubBinding
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableNavigation
import co.lanvizo.ui.R
import co.lanvizo.ui.loadProfileImage
import co.lanvizo.ui.toActionedBy

class LeaveClubDialogFragment : DialogFragment() {
    private val args: LeaveClubDialogFragmentArgs by navArgs()
    val sharedModel: SharedViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is created, which is why it sits in onCreate
        // rather than onCreateView. STYLE_NO_TITLE drops the platform title area.
        setStyle(STYLE_NO_TITLE, R.style.Fable_BasicDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = DialogLeaveClubBinding.inflate(inflater, container, false)
        binding.dismissButton.setOnClickListener { dismiss() }

        // The emitted state value is ignored, and every field is filled from args.club. Each
        // emission therefore just rebinds the same data, and nothing is shown until the first
        // emission arrives.
        sharedModel.state.observe(viewLifecycleOwner) {
            val club = args.club
            binding.leaveClubClubName.text = club.title

            binding.leaveClubDescription.apply {
                // A null or empty about_us hides the description with GONE, which also removes its
                // space. Nothing in this observer sets it visible again.
                if (club.about_us != null && club.about_us!!.isNotEmpty()) {
                    text = club.about_us
                } else {
                    visibility = View.GONE
                }
            }

            binding.leaveClubModProfile.loadProfileImage(club.creator.pic_resize)
            binding.leaveClubModName.text = club.creator.display_name
            binding.leaveClubModeratedBy.text = club.moderatorType.toActionedBy(resources)
        }

        binding.leaveClubAction.setOnClickListener {
            // INVISIBLE keeps the hidden button's space so the dialog does not change size while
            // the spinner replaces it.
            binding.leaveClubSpinner.isVisible = true
            binding.leaveClubAction.isInvisible = true

            // The callback restores the button whatever the result, so a failed leave can be
            // retried. The dialog is not dismissed here even on success.
            Common.dispatch(FableAction.ClubAction.LeaveClub(args.club.id, args.userId) {
                binding.leaveClubSpinner.isInvisible = true
                binding.leaveClubAction.isVisible = true
                if (it) {
                    Common.dispatch(FableNavigation.ExitClub)
                }
            })
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // ColorDrawable(0) is a fully transparent color, so the window background no longer paints
        // behind the inflated layout.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(0));
    }
}
