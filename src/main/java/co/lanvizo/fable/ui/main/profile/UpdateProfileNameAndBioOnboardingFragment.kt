/*
 * Lets the user edit a display name and bio, checks their trimmed lengths against integer
 * resources, and dispatches an AddProfileImageClick action through Common.dispatch. The action
 * carries a copy of the current user with both values replaced, plus the club id, club book id and
 * fromChat flag from the navigation arguments. The activity-scoped shared view model supplies the
 * user used to prefill the fields. Its state also has an update flag that drives the spinner.
 */
package co.lanvizo.fable.ui.main.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.navArgs
import co.lanvizo.common.Common
import co.lanvizo.common.SharedViewModel
import co.lanvizo.fable.R
import co.lanvizo.fable.databinding.FragmentUpdateProfileNameAndBioOnboardingBinding
import co.lanvizo.redux.FableAction

/**
 * First step of the profile onboarding from a club: display name and bio, prefilled from the
 * current user. The button saves them and goes on to the profile picture step.
 */
class UpdateProfileNameAndBioOnboardingFragment : Fragment() {

    private val args: UpdateProfileNameAndBioOnboardingFragmentArgs by navArgs()
    val sharedModel: SharedViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentUpdateProfileNameAndBioOnboardingBinding.inflate(inflater)
        // Both limits come from resources, so the counters and the button rule read the same
        // values. With maxName 50, a trimmed name of 51 characters disables the button.
        val maxName = resources.getInteger(R.integer.max_display_name_length)
        val maxBio = resources.getInteger(R.integer.max_bio_length)

        // The counters follow the text; the button needs a name of at most maxName characters and
        // a bio of at most maxBio.
        fun refresh() {
            val name = binding.displayNameTextField.text.toString().trim()
            val bio = binding.bioTextField.text.toString().trim()
            binding.nameCount.text = getString(R.string.character_count, name.length, maxName)
            binding.bioCount.text = getString(R.string.character_count, bio.length, maxBio)
            // A name made only of spaces trims to length 0 and keeps the button disabled. An empty
            // bio is accepted.
            binding.addProfilePictureButton.isEnabled = name.length in 1..maxName && bio.length <= maxBio
        }

        // The fields are filled before the text watchers are attached, so these setText calls do
        // not trigger refresh. The direct refresh call below syncs the counters and the button
        // instead. A null user leaves both fields empty and the button disabled.
        sharedModel.getCurrentUser()?.let {
            binding.displayNameTextField.setText(it.display_name)
            binding.bioTextField.setText(it.bio)
        }
        binding.displayNameTextField.doAfterTextChanged { refresh() }
        binding.bioTextField.doAfterTextChanged { refresh() }
        refresh()

        sharedModel.state.observe(viewLifecycleOwner) {
            // Only an exact true shows the spinner; a null flag hides it like false.
            binding.updateInfoSpinner.visibility = if (it.users.isUpdatingCurrentUserInfo == true) View.VISIBLE else View.GONE
        }

        binding.addProfilePictureButton.setOnClickListener {
            // The user is read again at click time, and the click does nothing if it is null by
            // then. The text is trimmed again so the saved values match what refresh checked.
            val user = sharedModel.getCurrentUser() ?: return@setOnClickListener
            Common.dispatch(
                FableAction.UpdateProfileNameAndBioAction.AddProfileImageClick(
                    user.copy(
                        display_name = binding.displayNameTextField.text.toString().trim(),
                        bio = binding.bioTextField.text.toString().trim()
                    ),
                    args.clubId,
                    args.clubBookId,
                    args.fromChat
                )
            )
        }
        return binding.root
    }
}
