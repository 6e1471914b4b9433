/*
 * Shows an untitled dialog with a transparent window whose two buttons each dispatch an action
 * carrying the club id, club book id and chat flag from its navigation arguments. It also observes
 * the activity-scoped shared state and, once the club id appears in the clubs'
 * update-profile-clicked collection, dispatches the go-to-onboarding action once for that view.
 */
package co.lanvizo.fable.ui.main.club

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.navArgs
import co.lanvizo.common.Common
import co.lanvizo.common.SharedViewModel
import co.lanvizo.fable.databinding.DialogUpdateProfileOnboardingPrimerBinding
import co.lanvizo.redux.FableAction
import co.lanvizo.ui.R

class UpdateProfileOnboardingPrimerDialogFragment : DialogFragment() {
    private val sharedModel: SharedViewModel by activityViewModels()

    private val args: UpdateProfileOnboardingPrimerDialogFragmentArgs by navArgs()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run in onCreate, before the dialog is built, for STYLE_NO_TITLE and the
        // theme to take effect.
        setStyle(STYLE_NO_TITLE, R.style.Fable_BasicDialog)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        val binding = DialogUpdateProfileOnboardingPrimerBinding.inflate(inflater, container, false)

        binding.okButton.setOnClickListener {
            Common.dispatch(FableAction.UpdateProfileOnboardingPrimerDialogAction.UpdateProfileOk(
                args.clubId,
                args.clubBookId,
                args.fromChat))
        }
        binding.laterButton.setOnClickListener {
            Common.dispatch(FableAction.UpdateProfileOnboardingPrimerDialogAction.UpdateProfileLater(
                args.clubId,
                args.clubBookId,
                args.fromChat))
        }

        // The flag is local to this onCreateView call. The observer runs on every state change, so
        // without it the navigation action would be dispatched again each time while the club id
        // stays in the collection.
        var dispatched = false
        // Observation is tied to the view lifecycle, so it stops when the view is destroyed. A
        // recreated view starts with a fresh flag and can dispatch again.
        sharedModel.state.observe(viewLifecycleOwner) { state ->
            if (!dispatched && args.clubId in state.clubs.updateProfileButtonClicked) {
                Common.dispatch(FableAction.UpdateProfileOnboardingPrimerDialogAction.GoToUpdateProfileOnboarding(
                    args.clubId,
                    args.clubBookId,
                    args.fromChat))
                dispatched = true
            }
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Make the dialog window background transparent.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
}
