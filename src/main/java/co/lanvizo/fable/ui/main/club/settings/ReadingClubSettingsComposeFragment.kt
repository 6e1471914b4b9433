/*
 * Hosts a Compose settings screen for one reading club, driven by ReadingClubSettingsViewModel
 * through handleEvent. It sends Start with the club and club-book ids, then turns each shared app
 * state that contains the club into a StateUpdate event. The UI renders the view model's state,
 * collected with the view lifecycle, and sends its events back to the view model. State flags open
 * the access-change dialog and the image cropper, whose result returns as a CroppedImage event.
 */
package co.lanvizo.fable.ui.main.club.settings

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.navArgs
import co.lanvizo.common.SharedViewModel
import co.lanvizo.core.getClubByClubId
import co.lanvizo.fable.ui.main.util.NotificationUtils
import com.canhub.cropper.CropImageContract
import com.canhub.cropper.CropImageView
import com.canhub.cropper.options
import timber.log.Timber

class ReadingClubSettingsComposeFragment : Fragment() {
    private val args: ReadingClubSettingsComposeFragmentArgs by navArgs()
    private val viewModel: ReadingClubSettingsViewModel by viewModels()
    private val sharedViewModel: SharedViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Start is sent before the observer below is registered, so the view model has both ids
        // before any StateUpdate arrives.
        viewModel.handleEvent(ReadingClubSettingsEvent.Start(args.clubId, args.clubBookId))

        // The subscription is tied to the view's lifecycle, and an app state that does not contain
        // this club sends nothing.
        sharedViewModel.state.observe(viewLifecycleOwner) { appState ->
            appState.getClubByClubId(args.clubId)?.let { club ->
                viewModel.handleEvent(ReadingClubSettingsEvent.StateUpdate(club, requireContext()))
            }
        }

        val cropImage = this.registerForActivityResult(CropImageContract()) { result ->
            if (result.isSuccessful) {
                val resultUri = result.uriContent
                // If the cropped image has no resolvable file path, the error is logged and the
                // result is dropped, so no CroppedImage event is sent.
                val filePath = result.getUriFilePath(requireContext()) ?: run {
                    Timber.e("Failed to resolve cropped image file path")
                    return@registerForActivityResult
                }
                viewModel.handleEvent(
                    ReadingClubSettingsEvent.CroppedImage(
                        // The resolved file path of the cropped image
                        filePath,
                        resultUri
                    )
                )
            } else {
                Timber.e("Failed to crop image: ${result.error}")
            }
        }

        // The cropper shows guidelines, locks the aspect ratio and offers only the camera as an
        // image source.
        val launchImageCroppingActivity: (Uri) -> Unit = { uri ->
            cropImage.launch(
                options {
                    setGuidelines(CropImageView.Guidelines.ON)
                    setFixAspectRatio(true)
                    setImageSource(
                        includeCamera = true,
                        includeGallery = false,
                    )
                },
            )
        }

        return ComposeView(requireContext()).apply {
            // The composition is released when the fragment's view lifecycle is destroyed.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                val state by viewModel.state.collectAsStateWithLifecycle()

                // This check runs on every recomposition while both conditions hold, and the
                // dialog gets the club id and the requested access type.
                if (state.showChangeClubPrivacyDialog && state.newClubAccessType.isNotEmpty()) {
                    val dialog = co.lanvizo.fable.ui.main.club.settings.ChangeClubAccessDialog()
                        .get(args.clubId, state.newClubAccessType)
                    dialog.show(childFragmentManager, null)
                }

                // The cropper launches on each composition in which launchCropImage is non-null.
                state.launchCropImage?.let {
                    launchImageCroppingActivity(it)
                }

                ReadingClubSettings(
                    state,
                    { viewModel.handleEvent(it) }
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Notification status is rechecked each time the fragment resumes.
        NotificationUtils.checkUpdatedStatus(context)
    }
}
