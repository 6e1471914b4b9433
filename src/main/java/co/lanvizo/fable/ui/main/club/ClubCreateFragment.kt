/*
 * Builds the create-or-edit club form, with name and description fields, genre and language
 * pickers, a four-swatch colour theme, a public/private switch and a cropped hero image, and
 * passes the collected values to ClubCreateViewModel.dispatchCreateClub. When the navigation args
 * carry a club, the form is prefilled and the action button is relabelled for editing. The pickers
 * are opened through the view model. The chosen sets come back through the middleware object,
 * which is registered only between onResume and onPause. Theme, access type, hero image and the
 * prefill flag are fragment fields, so they outlast the view, while binding is cleared in
 * onDestroyView.
 */
package co.lanvizo.fable.ui.main.club

import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.net.toUri
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import androidx.core.graphics.drawable.DrawableCompat
import co.lanvizo.common.Common
import co.lanvizo.common.navigation.NavigationMiddleware
import co.lanvizo.data.AlertDialogSpec
import co.lanvizo.data.GenreWithCount
import co.lanvizo.data.LanguageValue
import co.lanvizo.data.toGenreWithCount
import co.lanvizo.fable.R
import co.lanvizo.fable.databinding.FragmentClubCreateBinding
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableMiddleware
import co.lanvizo.redux.FableRedux
import co.lanvizo.ui.loadImage
import co.lanvizo.uiutils.AlertDialogButtonSpecs
import com.canhub.cropper.CropImageContract
import com.canhub.cropper.CropImageView
import com.canhub.cropper.options
import com.google.android.material.switchmaterial.SwitchMaterial
import co.lanvizo.utils.isNotNullOrEmpty
import timber.log.Timber

class ClubCreateFragment : Fragment() {

    private val model: ClubCreateViewModel by viewModels()

    /**
     * Set in onCreateView and nulled in onDestroyView. Callbacks that can fire after the view is
     * gone, such as the crop result, validateText and the label refreshes, read it through
     * binding?.
     */
    private var binding: FragmentClubCreateBinding? = null

    private val args: ClubCreateFragmentArgs by navArgs()

    /**
     * Holds one of the THEME constants and is overwritten by each setThemeSelection call. This
     * value is what gets sent to dispatchCreateClub.
     */
    private var selectedTheme = THEME1
    /**
     * A file path from the cropper. An empty string means no hero image, and heroContainer's click
     * handler uses that to choose between the change/remove dialog and launching the cropper
     * directly.
     */
    private var heroImagePath: String = ""
    /**
     * The content Uri sent with the create request. It is set only by a successful crop and
     * cleared by "remove photo".
     */
    private var heroImageUri: Uri? = null
    /**
     * Takes only "open" or "private", as toggled by privacySwitch. Because it is a field, the
     * switch state is restored from it when the view is recreated.
     */
    private var accessType: String = "private"
    /**
     * Stops the club's stored genres and languages from being pushed into the model again when the
     * view is recreated. Without it, selections made through the middleware would be replaced by
     * the original club values.
     */
    private var selectionsPrefilled = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentClubCreateBinding.inflate(inflater, container, false)
        binding?.apply {
            // Runs on every view creation, before any listener or prefill uses the model.
            model.init(args.club)
            val club = args.club
            clubDetailsName.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    validateText()
                }
            })
            clubDetailsDescription.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    validateText()
                }
            })

            // Only in edit mode. The text fields are refilled each time the view is created, but
            // the genre and language sets are seeded just once.
            if (club != null) {
                if (!selectionsPrefilled) {
                    model.setSelectedGenres(club.genres.map { it.toGenreWithCount() }.toSet())
                    model.setSelectedLanguages(club.language.toSet())
                    selectionsPrefilled = true
                }
                clubDetailsName.setText(club.title)
                clubDetailsDescription.setText(club.about_us)
                clubDetailsAction.setText(R.string.club_details_edit_action)
                setGenresToTextField(this)
                setLanguagesToTextField(this)
            }

            ivColor1.setOnClickListener { setThemeSelection(THEME1, this) }
            ivColor2.setOnClickListener { setThemeSelection(THEME2, this) }
            // The third swatch selects THEME4 and the fourth selects THEME3. Inside
            // setThemeSelection, THEME4 highlights flColor3 and THEME3 highlights flColor4, so
            // each swatch still circles its own frame.
            ivColor3.setOnClickListener { setThemeSelection(THEME4, this) }
            ivColor4.setOnClickListener { setThemeSelection(THEME3, this) }
            // Sets the initial highlight and badge tint on every view creation. This also resets
            // selectedTheme to THEME1, even if another theme was picked before.
            setThemeSelection(THEME1, this)

            clubGenreDescription.setOnClickListener { model.showGenresDialog() }
            clubLanguageDescriptionLabel.setOnClickListener { model.showLanguagesDialog() }
            clubLanguageDescription.setOnClickListener { model.showLanguagesDialog() }
            privacySwitch.isChecked = accessType == "open"
            // The listener reads the switch's state after the click has toggled it.
            privacySwitch.setOnClickListener { view ->
                accessType = if ((view as SwitchMaterial).isChecked) "open" else "private"
            }

            // XXX Hack needed because we are effectively putting a button on a text field
            //  We have to set up an OnFocusChangeListener that will call onClick on focus and prevent it from remaining
            //  in focus.
            hackFocusChangeListener(clubGenreDescription)
            hackFocusChangeListener(clubLanguageDescription)

            clubDetailsAction.setOnClickListener { view ->
                view.isEnabled = false
                Common.dispatch(FableAction.UI.ShowSnackbar(messageRes = R.string.club_create_in_progress))
                // Both strings are trimmed, matching the trimmed lengths that validateText checks.
                model.dispatchCreateClub(clubDetailsName.text?.trim().toString(), clubDetailsDescription.text?.trim().toString(),
                    accessType, selectedTheme, args.book, heroImageUri, args.origin)
            }
            heroContainer.setOnClickListener {
                // With an image present, a dialog offers replacing or removing it. "Remove photo"
                // resets both the path and the Uri and clears the preview, so the next tap
                // launches the cropper straight away.
                if (heroImagePath.isNotNullOrEmpty()) {
                    val alertDialogSpec = AlertDialogSpec(title = "Change Hero Image",
                        message = "you can either add a new image or remove it entirely",
                        buttons = listOf(
                            AlertDialogButtonSpecs.createSpec("add photo", action = { dialog, _ ->
                                launchImageCroppingActivity(heroImagePath.toUri())
                                dialog?.dismiss()
                            }),
                            AlertDialogButtonSpecs.createSpec("remove photo", action = { dialog, _ ->
                                heroImageUri = null
                                heroImagePath = ""
                                expandedImage.loadImage("")
                                dialog?.dismiss()
                            })
                        ))
                    Common.dispatch(FableAction.UI.ShowFableAlertDialog(alertDialogSpec))
                } else {
                    launchImageCroppingActivity(heroImagePath.toUri())
                }
            }
        }

        // The launcher is registered while the view is being created. Its callback keeps the image
        // only when the cropper reports success and yields a file path.
        val cropImage = registerForActivityResult(CropImageContract()) { result ->
            if (result.isSuccessful) {
                val  uriContent = result.uriContent
                // If no file path can be resolved, the callback returns early, leaving
                // heroImageUri and the preview as they were.
                heroImagePath = result.getUriFilePath(requireContext()) ?: return@registerForActivityResult
                if (uriContent != null) {
                    heroImageUri = uriContent
                }
                binding?.expandedImage?.loadImage(heroImagePath)
            } else {
                Timber.e("Failed to crop image: ${result.error}")
            }
        }

        // Replaces the no-op default, so taps on the hero area launch the cropper only after this
        // point. The incoming Uri is not used; the options fix the aspect ratio, show guidelines
        // and pick the image source through setImageSource(true, false).
        launchImageCroppingActivity = { _ ->
            cropImage.launch(
                options {
                    setGuidelines(CropImageView.Guidelines.ON)
                    setFixAspectRatio(true)
                    setImageSource(true, false)
                }
            )
        }

        // Sets the action button's initial enabled state. Prefilled edit text has already
        // triggered the watchers, but an empty create form has not.
        validateText()

        return binding?.root
    }

    /**
     * After the click handler runs, clearFocus drops focus again, so the next focus event also
     * opens the dialog.
     */
    private fun hackFocusChangeListener(target: View) {
        target.setOnFocusChangeListener { view, focused ->
            if (focused) {
                view.callOnClick()
                view.clearFocus()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Paired with the unregister call in onPause, so genre and language selections reach this
        // fragment only while it is resumed.
        FableRedux.registerMiddle(middleware)
    }

    override fun onPause() {
        super.onPause()
        FableRedux.unregisterMiddle(middleware)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun setGenresToTextField(binding: FragmentClubCreateBinding) {
        binding.clubGenreDescription.setText(model.getSelectedGenresString())
    }

    private fun setLanguagesToTextField(binding: FragmentClubCreateBinding) {
        binding.clubLanguageDescription.setText(model.getSelectedLanguagesString())
    }

    /**
     * Exactly one of the four frames gets the circle background, and the title badge's background
     * is tinted with the theme colour. An unknown theme string leaves the visuals unchanged but is
     * still stored in selectedTheme.
     */
    private fun setThemeSelection(theme: String, binding: FragmentClubCreateBinding) {
        selectedTheme = theme
        when(theme) {
            THEME1 -> {
                binding.flColor1.setBackgroundResource(R.drawable.circle)
                binding.flColor2.setBackgroundResource(0)
                binding.flColor3.setBackgroundResource(0)
                binding.flColor4.setBackgroundResource(0)

                // DrawableCompat.wrap produces a tintable form of the badge background so that
                // setTint can colour it.
                val wrappedDrawable = DrawableCompat.wrap(binding.titleBadge.background)
                DrawableCompat.setTint(wrappedDrawable, resources.getColor(co.lanvizo.ui.R.color.fable_pink, null))
            }
            THEME2 -> {
                binding.flColor1.setBackgroundResource(0)
                binding.flColor2.setBackgroundResource(R.drawable.circle)
                binding.flColor3.setBackgroundResource(0)
                binding.flColor4.setBackgroundResource(0)

                val wrappedDrawable = DrawableCompat.wrap(binding.titleBadge.background)
                DrawableCompat.setTint(wrappedDrawable, resources.getColor(co.lanvizo.ui.R.color.fable_primary_yellow, null))
            }
            THEME3 -> {
                binding.flColor1.setBackgroundResource(0)
                binding.flColor2.setBackgroundResource(0)
                binding.flColor3.setBackgroundResource(0)
                binding.flColor4.setBackgroundResource(R.drawable.circle)

                val wrappedDrawable = DrawableCompat.wrap(binding.titleBadge.background)
                DrawableCompat.setTint(wrappedDrawable, resources.getColor(co.lanvizo.ui.R.color.mint, null))
            }
            THEME4 -> {
                binding.flColor1.setBackgroundResource(0)
                binding.flColor2.setBackgroundResource(0)
                binding.flColor3.setBackgroundResource(R.drawable.circle)
                binding.flColor4.setBackgroundResource(0)

                val wrappedDrawable = DrawableCompat.wrap(binding.titleBadge.background)
                DrawableCompat.setTint(wrappedDrawable, resources.getColor(co.lanvizo.ui.R.color.fable_sky_blue, null))
            }
        }
    }

    /**
     * A no-op until onCreateView assigns the real launcher.
     */
    var launchImageCroppingActivity: (Uri) -> Unit = { _: Uri -> }

    private fun validateText() {
        val maxLengthName = resources.getInteger(R.integer.max_club_name_length)
        val maxLengthDescription = resources.getInteger(R.integer.max_club_description_length)

        // Both checks use trimmed lengths against the resource maximums. For example, "  Book club
        // " trims to 9 characters and passes if the maximum is at least 9. Whitespace alone trims
        // to 0 and fails. A null binding gives a null length, which is not in the range, so the
        // result is invalid.
        val isNameValid = binding?.clubDetailsName?.text?.trim()?.length in 1..maxLengthName
        val isAboutUsValid = binding?.clubDetailsDescription?.text?.trim()?.length in 1..maxLengthDescription

        binding?.clubDetailsAction?.isEnabled = isNameValid && isAboutUsValid
    }

    private fun refreshGenresLabels() {
        binding?.clubGenreDescription?.setText(model.getSelectedGenresString())
    }

    private fun refreshLanguageLabels() {
        binding?.clubLanguageDescription?.setText(model.getSelectedLanguagesString())
    }

    /**
     * Receives picker results while registered. It stores each new set in the model and rewrites
     * the matching text field from the model's summary string.
     */
    val middleware = object : FableMiddleware {
        override fun newGenresSelected(newGenres: Set<GenreWithCount>) {
            model.setSelectedGenres(newGenres)
            refreshGenresLabels()
        }

        override fun newLanguagesSelected(newLanguages: Set<LanguageValue>) {
            model.setSelectedLanguages(newLanguages)
            refreshLanguageLabels()
        }

        // Set to null, so this middleware supplies no navigation handling of its own.
        override var navigationMiddleware: NavigationMiddleware? = null
    }

    companion object {
        private const val THEME1 = "theme1"
        private const val THEME2 = "theme2"
        private const val THEME3 = "theme3"
        private const val THEME4 = "theme4"
    }
}
