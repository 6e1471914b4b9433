/*
 * Lets the user edit their profile: display name, pronouns, bio, six social handles and photo.
 * onCreateView wires every listener onto a fresh binding, and while the fragment is resumed a
 * coroutine collects the shared app state and refills the fields whenever the user wrapper reports
 * it needs an update. Saving copies the current user with the typed values, turns each handle into
 * a link (an empty string when coercion yields null) and dispatches an update action together with
 * any picked image URI. Between onResume and onPause a middleware is registered that answers
 * closeEditProfile by dispatching a go-back navigation.
 */
package co.lanvizo.fable.ui.main.profile

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.doOnNextLayout
import androidx.core.widget.addTextChangedListener
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import co.lanvizo.common.Common
import co.lanvizo.common.SharedViewModel
import co.lanvizo.common.navigation.NavigationMiddleware
import co.lanvizo.common.utils.SocialUtils
import co.lanvizo.core.AppState
import co.lanvizo.core.AppStateRepository
import co.lanvizo.core.getCurrentUser
import co.lanvizo.fable.R
import co.lanvizo.fable.databinding.FragmentEditProfileBinding
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableMiddleware
import co.lanvizo.redux.FableNavigation
import co.lanvizo.redux.FableRedux
import coil.load
import coil.transform.CircleCropTransformation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class EditProfileFragment : Fragment(), CoroutineScope {

	/**
	 * Tied to the view lifecycle's scope, so coroutines started with launch are cancelled when the
	 * view is destroyed; reading it while no view exists throws, because viewLifecycleOwner is
	 * unavailable then.
	 */
	override val coroutineContext: CoroutineContext
		get() = viewLifecycleOwner.lifecycleScope.coroutineContext

	/**
	 * Set at the end of onCreateView and cleared in onDestroyView, so callbacks that can fire
	 * without a view reach it through binding?.let.
	 */
	var binding: FragmentEditProfileBinding? = null
	val sharedModel: SharedViewModel by activityViewModels()
	val viewModel: EditProfileViewModel by viewModels()

	private val appStateRepository = AppStateRepository()

	private lateinit var pickMedia: ActivityResultLauncher<PickVisualMediaRequest>
	/**
	 * Registered only while resumed, so a close request arriving while the screen is paused is not
	 * handled here.
	 */
	private val editProfileMiddleware: FableMiddleware = object : FableMiddleware {
		override var navigationMiddleware: NavigationMiddleware? = null

		override fun closeEditProfile() {
			Common.dispatch(FableNavigation.GoBack)
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		// Registers a photo picker activity launcher in single-select mode.
		pickMedia = registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri: Uri? ->
			if (uri != null) {
				// Kept in the view model so saveChanges sends it with the update; the half alpha
				// marks the photo as pending until onStateUpdate sees a newer userUpdateTime.
				viewModel.imageUriLiveData = uri
				binding?.let {
					it.profilePicture.load(uri) {
						crossfade(true)
						transformations(CircleCropTransformation())
					}
					it.profilePicture.alpha = 0.5f
				}
			}
		}
	}

	override fun onCreateView(inflater: LayoutInflater,
							  container: ViewGroup?,
							  savedInstanceState: Bundle?): View {

		// This local shadows the field, and every listener below captures the local, not the
		// nullable property.
		val binding = FragmentEditProfileBinding.inflate(inflater)
		binding.profilePicture.setImageResource(R.drawable.circle)

		binding.saveChangesButton.setOnClickListener { saveBtnView ->
			saveChanges(binding, saveBtnView)
		}
		binding.navUpButton.setOnClickListener { findNavController().navigateUp() }

		binding.profileNameTextField.setOnFocusChangeListener { _, hasFocus ->
			if (!hasFocus) hideKeyboard()
		}
		binding.profilePronounsTextField.setOnFocusChangeListener { _, hasFocus ->
			if (!hasFocus) hideKeyboard()
		}
		binding.profileBioTextField.setOnFocusChangeListener { _, hasFocus ->
			if (!hasFocus) hideKeyboard()
		}
		// Social fields also recolour their prefix label from the focus state and the current
		// input.
		binding.profileGoodreadsTextField.setOnFocusChangeListener { _, hasFocus ->
			if (!hasFocus) hideKeyboard()
			binding.goodreadsPrefix.useSocialColor(hasFocus, binding.profileGoodreadsTextField.getInput())
		}
		binding.profileInstagramTextField.setOnFocusChangeListener { _, hasFocus ->
			if (!hasFocus) hideKeyboard()
			binding.instagramPrefix.useSocialColor(hasFocus, binding.profileInstagramTextField.getInput())
		}
		binding.profileLinkedinTextField.setOnFocusChangeListener { _, hasFocus ->
			if (!hasFocus) hideKeyboard()
			binding.linkedinPrefix.useSocialColor(hasFocus, binding.profileLinkedinTextField.getInput())
		}
		binding.profileTiktokTextField.setOnFocusChangeListener { _, hasFocus ->
			if (!hasFocus) hideKeyboard()
			binding.tiktokPrefix.useSocialColor(hasFocus, binding.profileTiktokTextField.getInput())
		}
		binding.profileTwitterTextField.setOnFocusChangeListener { _, hasFocus ->
			if (!hasFocus) hideKeyboard()
			binding.twitterPrefix.useSocialColor(hasFocus, binding.profileTwitterTextField.getInput())
		}
		binding.profileYoutubeTextField.setOnFocusChangeListener { _, hasFocus ->
			if (!hasFocus) hideKeyboard()
			binding.youtubePrefix.useSocialColor(hasFocus, binding.profileYoutubeTextField.getInput())
		}

		// Any edit to name, pronouns or bio re-runs validation across the whole form.
		binding.profileNameTextField.addTextChangedListener(afterTextChanged = {
			binding.validateAll()
		})
		binding.profilePronounsTextField.addTextChangedListener(afterTextChanged = {
			binding.validateAll()
		})
		binding.profileBioTextField.addTextChangedListener(afterTextChanged = {
			binding.validateAll()
		})
		binding.attachGoodreadsTextWatcher()
		binding.attachInstagramTextWatcher()
		binding.attachLinkedInTextWatcher()
		binding.attachTikTokTextWatcher()
		binding.attachTwitterTextWatcher()
		binding.attachYouTubeTextWatcher()
		binding.goodreadsPrefix.setOnClickListener {
			binding.profileGoodreadsTextField.requestFocus()
			showKeyboard(binding.profileGoodreadsTextField)
		}
		binding.instagramPrefix.setOnClickListener {
			binding.profileInstagramTextField.requestFocus()
			showKeyboard(binding.profileInstagramTextField)
		}
		binding.linkedinPrefix.setOnClickListener {
			binding.profileLinkedinTextField.requestFocus()
			showKeyboard(binding.profileLinkedinTextField)
		}
		binding.tiktokPrefix.setOnClickListener {
			binding.profileTiktokTextField.requestFocus()
			showKeyboard(binding.profileTiktokTextField)
		}
		binding.twitterPrefix.setOnClickListener {
			binding.profileTwitterTextField.requestFocus()
			showKeyboard(binding.profileTwitterTextField)
		}
		binding.youtubePrefix.setOnClickListener {
			binding.profileYoutubeTextField.requestFocus()
			showKeyboard(binding.profileYoutubeTextField)
		}

		binding.profilePicture.setOnClickListener { selectPhoto() }
		binding.editProfileChangePhoto.setOnClickListener { selectPhoto() }

		// Prefix widths are known only after layout, so the start padding is set then; a
		// 120px-wide prefix gives the field 120px start padding, and the text begins after the
		// label.
		binding.root.doOnNextLayout {
			binding.profileGoodreadsTextField.apply {
				setPaddingRelative(
					binding.goodreadsPrefix.width,
					paddingTop,
					paddingEnd,
					paddingBottom,
				)
			}
			binding.profileInstagramTextField.apply {
				setPaddingRelative(
					binding.instagramPrefix.width,
					paddingTop,
					paddingEnd,
					paddingBottom,
				)
			}
			binding.profileLinkedinTextField.apply {
				setPaddingRelative(
					binding.linkedinPrefix.width,
					paddingTop,
					paddingEnd,
					paddingBottom,
				)
			}
			binding.profileTiktokTextField.apply {
				setPaddingRelative(
					binding.tiktokPrefix.width,
					paddingTop,
					paddingEnd,
					paddingBottom,
				)
			}
			binding.profileTwitterTextField.apply {
				setPaddingRelative(
					binding.twitterPrefix.width,
					paddingTop,
					paddingEnd,
					paddingBottom,
				)
			}
			binding.profileYoutubeTextField.apply {
				setPaddingRelative(
					binding.youtubePrefix.width,
					paddingTop,
					paddingEnd,
					paddingBottom,
				)
			}

		}

		// Published only after all listeners are attached, so the state collector never sees a
		// half-built binding.
		this.binding = binding

		return binding.root
	}

	private fun saveChanges(binding: FragmentEditProfileBinding, saveBtnView: View) {
		// Snapshot taken before dispatching; if it is 100 and a later state carries 105,
		// onStateUpdate restores the photo's full alpha. A missing value counts as 0.
		viewModel.lastUserUpdateTime = sharedModel.state.value?.users?.userUpdateTime ?: 0L
		Common.dispatch(FableAction.UI.ShowProfileSpinner(true))
		val currentUser = getCurrentUser(Common.state)
		val updatedUser = currentUser.copy(
			bio = binding.profileBioTextField.getInput(),
			pronouns = binding.profilePronounsTextField.getInput(),
			display_name = binding.profileNameTextField.getInput(),
			goodreads_url = SocialUtils.Goodreads.coerceLink(binding.profileGoodreadsTextField.getInput()) ?: "",
			instagram_url = SocialUtils.Instagram.coerceLink(binding.profileInstagramTextField.getInput()) ?: "",
			linkedin_url = SocialUtils.LinkedIn.coerceLink(binding.profileLinkedinTextField.getInput()) ?: "",
			tiktok_url = SocialUtils.TikTok.coerceLink(binding.profileTiktokTextField.getInput()) ?: "",
			twitter_url = SocialUtils.Twitter.coerceLink(binding.profileTwitterTextField.getInput()) ?: "",
			youtube_url = SocialUtils.YouTube.coerceLink(binding.profileYoutubeTextField.getInput()) ?: "",
		)
		Common.dispatch(FableAction.UserAction.UpdateUser(
			updatedUser,
			viewModel.imageUriLiveData
		))

		// Stays disabled to block repeat saves until onStateUpdate refills the form and re-enables
		// it.
		saveBtnView.isEnabled = false
		hideKeyboard()
	}

	private fun selectPhoto() {
		// Cleared first so that cancelling the picker, which returns a null URI the callback
		// ignores, leaves no earlier image to upload.
		viewModel.imageUriLiveData = null
		// Launch the photo picker and let the user choose only images.
		pickMedia.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
	}

	private var job: Job? = null

	private fun hideKeyboard() {
		Common.dispatch(FableAction.UI.HideKeyboard())
	}

	private fun showKeyboard(target: View) {
		Common.dispatch(FableAction.UI.ShowKeyboard(target))
	}

	override fun onResume() {
		super.onResume()
		FableRedux.registerMiddle(editProfileMiddleware)
		// The job is kept so onPause can cancel this collection; each emission is applied only
		// while a binding exists.
		job = launch {
			sharedModel.stateFlow.collect { newState ->
				binding?.let {
					onStateUpdate(it, newState)
				}
			}
		}
	}

	fun onStateUpdate(binding: FragmentEditProfileBinding, newState: AppState) {
		// The wrapper is given the current user first; when needsUpdate() then reports false, only
		// the spinner visibility changes below and the method returns.
		viewModel.userWrapper.update(appStateRepository.getCurrentUser())

		// The spinner shows only when the flag is exactly true; null counts as not updating.
		binding.updateInfoSpinner.visibility = if (newState.users.isUpdatingCurrentUserInfo == true) View.VISIBLE else View.GONE
		if (viewModel.userWrapper.needsUpdate().not()) return
		// Full alpha returns only when the state's update time is strictly newer than the one
		// captured at save time; a null time counts as 0.
		if ((newState.users.userUpdateTime ?: 0L) > viewModel.lastUserUpdateTime) binding.profilePicture.alpha = 1.0f
		binding.saveChangesButton.isEnabled = true
		val user = appStateRepository.getCurrentUser()
		// setText fires the afterTextChanged listeners, so name, pronouns and bio re-run
		// validateAll during the refill.
		binding.profileNameTextField.setText(user.display_name)
		binding.profilePronounsTextField.setText(user.pronouns)
		binding.profileBioTextField.setText(user.bio)
		// Stored links are shown as bare names, the reverse of the coerceLink step in saveChanges.
		binding.profileGoodreadsTextField.setText(SocialUtils.Goodreads.linkToName(user.goodreads_url))
		binding.profileInstagramTextField.setText(SocialUtils.Instagram.linkToName(user.instagram_url))
		binding.profileLinkedinTextField.setText(SocialUtils.LinkedIn.linkToName(user.linkedin_url))
		binding.profileTiktokTextField.setText(SocialUtils.TikTok.linkToName(user.tiktok_url))
		binding.profileTwitterTextField.setText(SocialUtils.Twitter.linkToName(user.twitter_url))
		binding.profileYoutubeTextField.setText(SocialUtils.YouTube.linkToName(user.youtube_url))
		// A false or missing capability hides the change-photo label and drops the picture's click
		// listener, so tapping the picture no longer opens the picker.
		if (user.capabilities?.image_upload != true) {
			binding.editProfileChangePhoto.visibility = View.INVISIBLE
			binding.profilePicture.setOnClickListener(null)
		}
		// Reloads the stored picture on every refill, replacing any local preview from the picker.
		binding.profilePicture.load(appStateRepository.getCurrentUser().pic) {
			crossfade(true)
			transformations(CircleCropTransformation())
		}
	}

	/**
	 * Stops the state collection and the middleware together, mirroring onResume so neither is
	 * registered twice on the next resume.
	 */
	override fun onPause() {
		super.onPause()
		job?.cancel()
		job = null
		FableRedux.unregisterMiddle(editProfileMiddleware)
	}

	/**
	 * Dropping the binding here keeps the fragment from holding views that no longer exist.
	 */
	override fun onDestroyView() {
		this.binding = null
		super.onDestroyView()
	}

	override fun onDestroy() {
		this.binding = null
		super.onDestroy()
	}
}
