/*
 * Onboarding screen that lets the user pick a profile picture from device images, previews it
 * circle-cropped, and finishes by dispatching an action. onCreateView fills in the name and bio
 * once from shared state, loads the current picture, and shows a spinner while user info is
 * updating. It also registers the result launcher that receives the picked image. A picked image's
 * URI is stored in imageUri and shown in the preview, and Finish sends that URI as a string, or
 * null if nothing was picked, along with the navigation args.
 */
package co.lanvizo.fable.ui.main.profile

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import co.lanvizo.common.Common
import co.lanvizo.common.SharedViewModel
import co.lanvizo.fable.R
import co.lanvizo.fable.databinding.FragmentUpdateProfileImageOnboardingBinding
import co.lanvizo.redux.FableAction
import coil.load
import coil.transform.CircleCropTransformation
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.CoroutineContext

class UpdateProfileImageOnboardingFragment: Fragment(), CoroutineScope {
    /**
     * Tied to the view's lifecycle, so coroutines stop with the view, and reading this before a
     * view exists throws.
     */
    override val coroutineContext: CoroutineContext
        get() = viewLifecycleOwner.lifecycleScope.coroutineContext

    private val args: UpdateProfileImageOnboardingFragmentArgs by navArgs()
    /**
     * Set only at the end of onCreateView and cleared in onDestroyView, so callbacks must treat it
     * as possibly null.
     */
    var binding: FragmentUpdateProfileImageOnboardingBinding? = null
    val sharedModel: SharedViewModel by activityViewModels()
    private lateinit var resultLauncher: ActivityResultLauncher<Intent>
    /**
     * Stays null until a successful pick, and a later cancelled pick keeps the earlier value.
     */
    private var imageUri: Uri? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        val binding = FragmentUpdateProfileImageOnboardingBinding.inflate(inflater)

        binding.addProfilePicture.setOnClickListener {
            selectPicture()
        }

        binding.profilePicture.setOnClickListener {
            selectPicture()
        }

        // Read once from the current state, so later state changes do not overwrite what the user
        // types.
        sharedModel.state.value?.users?.currentUser?. let {
            binding.displayName.setText(it.display_name)
            binding.bio.setText(it.bio)
        }

        sharedModel.state.observe(viewLifecycleOwner) {
            // The spinner shows only when the flag is exactly true; both null and false hide it.
            binding.updateInfoSpinner.visibility = if (it.users.isUpdatingCurrentUserInfo == true) View.VISIBLE else View.GONE
        }

        val url = sharedModel.state.value?.users?.currentUser?.pic

        binding.profilePicture.run {
            load(url) {
                transformations(CircleCropTransformation())
            }
        }

        binding.finishButton.setOnClickListener {
            // With no picked image, the first argument is null.
            Common.dispatch(FableAction.UpdateProfileImageAction.Finish(imageUri?.toString(), args.clubId, args.clubBookId, args.fromChat))
        }

        // Registered during onCreateView, which comes before the fragment is started, as
        // registerForActivityResult requires.
        resultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // A cancelled pick or a result without a data URI leaves imageUri and the preview
                // unchanged.
                result.data?.data?.let { uri ->
                    imageUri = uri
                    // Reaches the view through the nullable field rather than the local, so a
                    // result that arrives after the view is destroyed does nothing.
                    this.binding?.profilePicture?.run {
                        load(uri) {
                            crossfade(true)
                            transformations(CircleCropTransformation())
                        }
                    }

                }
            }
        }

        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun selectPicture() {
        val pickPhoto = Intent(
            Intent.ACTION_PICK,
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        )

        val chooser = Intent.createChooser(pickPhoto, getString(R.string.select_picture))
        // Clicks can only arrive after onCreateView returns, by which point resultLauncher has
        // been assigned.
        resultLauncher.launch(chooser)
    }
}
