/*
 * Extension functions for the edit-profile screen that read trimmed field input, toggle hints and
 * social prefix colors, watch each social text field and validate every field. Each social
 * watcher, after any edit, refreshes its hint and prefix color. It replaces a full link that
 * SocialUtils recognises with the extracted name, then calls validateAll. validateAll runs all
 * nine validators, which set or clear their field's error text as a side effect, and uses the
 * combined result to drive the save button. Limits and messages come from the binding's root
 * resources, so the binding must be attached to a view.
 */
package co.lanvizo.fable.ui.main.profile

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import co.lanvizo.common.utils.SocialUtils
import co.lanvizo.fable.R
import co.lanvizo.fable.databinding.FragmentEditProfileBinding
import co.lanvizo.utils.doesNotContain
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

// Getters

fun TextInputEditText.getInput(): String = text.toString().trim()

/**
 * Both ends of the range are inclusive and the length is taken after trimming, so "  ab " counts
 * as 2; an all-space field counts as 0 and fails a range starting at 1.
 */
fun TextInputEditText.inputInRange(range: IntRange): Boolean {
    val length = getInput().length
    return range.first <= length && length <= range.last
}

// Helpers

fun TextInputEditText.toggleHint(view: TextInputLayout, hintRes: Int) {
    // The check is on the raw text, so a field holding only spaces is blank and still shows the
    // hint; any other content clears the hint to an empty string.
    view.hint = if (text.isNullOrBlank()) resources.getString(hintRes) else ""
}

fun TextView.useSocialColor(focused: Boolean, inputText: String) {
    // The dark color marks a filled, unfocused field; while the field is focused or empty the
    // prefix uses the medium color.
    val color = if (!focused && inputText.isNotEmpty()) {
        this.context?.getColor(co.lanvizo.ui.R.color.ui_black_swan)
    } else {
        this.context?.getColor(co.lanvizo.ui.R.color.medium_dark)
    } ?: 0

    // When context is null, the elvis fallback passes color int 0, which is fully transparent.
    setTextColor(color)
}

/**
 * The three resource helpers below resolve through root.resources, so values follow the view's
 * current configuration.
 */
fun FragmentEditProfileBinding.getInteger(res: Int) = root.resources.getInteger(res)

fun FragmentEditProfileBinding.getString(res: Int) = root.resources.getString(res)

fun FragmentEditProfileBinding.getString(res: Int, vararg formatArgs: Any) = root.resources.getString(res, *formatArgs)

// Attach text watchers

fun FragmentEditProfileBinding.attachGoodreadsTextWatcher() {
    val textField = profileGoodreadsTextField

    textField.addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) = Unit

        override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) = Unit

        // Only afterTextChanged does work; the other two callbacks are no-ops required by the
        // TextWatcher interface.
        override fun afterTextChanged(s: Editable?) {
            textField.toggleHint(goodreadsField, R.string.edit_profile_goodreads_hint)

            val inputText = textField.getInput()
            goodreadsPrefix.useSocialColor(textField.isFocused, inputText)
            // The suffix is null unless the whole trimmed input passes isValidLink, so plain names
            // skip the conversion below.
            val suffix = inputText.takeIf(SocialUtils.Goodreads::isValidLink)

            // Convert Goodreads URL to user name
            suffix?.let(SocialUtils.Goodreads::linkToName)?.let { name ->
                textField.setText(name)
                // setText re-enters this watcher with the shortened text and leaves the cursor at
                // the start; moving the selection to the end lets the user keep typing after the
                // name.
                textField.setSelection(name.length)
            }

            // Every field is revalidated, not just this one, so the save button reflects the whole
            // form after any social edit.
            validateAll()
        }
    })
}

fun FragmentEditProfileBinding.attachInstagramTextWatcher() {
    val textField = profileInstagramTextField

    textField.addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) = Unit

        override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) = Unit

        override fun afterTextChanged(s: Editable?) {
            textField.toggleHint(instagramField, R.string.edit_profile_instagram_hint)

            val inputText = textField.getInput()
            instagramPrefix.useSocialColor(textField.isFocused, inputText)
            // Same flow as the Goodreads watcher: a recognised Instagram link is swapped for its
            // name before validation.
            val suffix = inputText.takeIf(SocialUtils.Instagram::isValidLink)

            // Convert Instagram URL to user name
            suffix?.let(SocialUtils.Instagram::linkToName)?.let { name ->
                textField.setText(name)
                textField.setSelection(name.length)
            }

            validateAll()
        }
    })
}

fun FragmentEditProfileBinding.attachLinkedInTextWatcher() {
    val textField = profileLinkedinTextField

    textField.addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) = Unit

        override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) = Unit

        override fun afterTextChanged(s: Editable?) {
            textField.toggleHint(linkedinField, R.string.edit_profile_linkedin_hint)

            val inputText = textField.getInput()
            linkedinPrefix.useSocialColor(textField.isFocused, inputText)
            // A recognised LinkedIn link is swapped for the name from linkToName; other input is
            // left as typed.
            val suffix = inputText.takeIf(SocialUtils.LinkedIn::isValidLink)

            // Convert LinkedIn URL to user name
            suffix?.let(SocialUtils.LinkedIn::linkToName)?.let { name ->
                textField.setText(name)
                textField.setSelection(name.length)
            }

            validateAll()
        }
    })
}

fun FragmentEditProfileBinding.attachTikTokTextWatcher() {
    val textField = profileTiktokTextField

    textField.addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) = Unit

        override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) = Unit

        override fun afterTextChanged(s: Editable?) {
            textField.toggleHint(tiktokField, R.string.edit_profile_tiktok_hint)

            val inputText = textField.getInput()
            tiktokPrefix.useSocialColor(textField.isFocused, inputText)
            // A TikTok value that is not a full valid link is left untouched for the validator to
            // judge.
            val suffix = inputText.takeIf(SocialUtils.TikTok::isValidLink)

            // Convert TikTok URL to user name
            suffix?.let(SocialUtils.TikTok::linkToName)?.let { name ->
                textField.setText(name)
                textField.setSelection(name.length)
            }

            validateAll()
        }
    })
}

fun FragmentEditProfileBinding.attachTwitterTextWatcher() {
    val textField = profileTwitterTextField

    textField.addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) = Unit

        override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) = Unit

        override fun afterTextChanged(s: Editable?) {
            textField.toggleHint(twitterField, R.string.edit_profile_twitter_hint)

            val inputText = textField.getInput()
            twitterPrefix.useSocialColor(textField.isFocused, inputText)
            // A recognised Twitter link is converted, which triggers a second pass of this watcher
            // on the new text.
            val suffix = inputText.takeIf(SocialUtils.Twitter::isValidLink)

            // Convert Twitter URL to user name
            suffix?.let(SocialUtils.Twitter::linkToName)?.let { name ->
                textField.setText(name)
                textField.setSelection(name.length)
            }

            validateAll()
        }
    })
}

fun FragmentEditProfileBinding.attachYouTubeTextWatcher() {
    val textField = profileYoutubeTextField

    textField.addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) = Unit

        override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) = Unit

        override fun afterTextChanged(s: Editable?) {
            // The YouTube field uses its own handle hint string rather than a name hint.
            textField.toggleHint(youtubeField, R.string.edit_profile_youtube_handle_hint)

            val inputText = textField.getInput()
            youtubePrefix.useSocialColor(textField.isFocused, inputText)
            // A recognised YouTube link is replaced by its linkToName result before validateAll
            // runs.
            val suffix = inputText.takeIf(SocialUtils.YouTube::isValidLink)

            // Convert YouTube URL to user name
            suffix?.let(SocialUtils.YouTube::linkToName)?.let { name ->
                textField.setText(name)
                textField.setSelection(name.length)
            }

            validateAll()
        }
    })
}

// Validators

fun FragmentEditProfileBinding.validateAll() {
    // listOf evaluates every validator eagerly, so every field's error text is refreshed; chaining
    // with && would stop at the first failure and leave later errors stale.
    val results = listOf(
        validateName(),
        validatePronouns(),
        validateBio(),
        validateGoodReads(),
        validateInstagram(),
        validateLinkedIn(),
        validateTikTok(),
        validateTwitter(),
        validateYouTube()
    )

    // The nine results decide the save button's enabled state through doesNotContain(false).
    saveChangesButton.isEnabled = results.doesNotContain(false)
}

fun FragmentEditProfileBinding.validateName(): Boolean {
    val max = getInteger(R.integer.max_display_name_length)
    // The display name is required: the range starts at 1, so an empty or all-space name fails,
    // while pronouns and bio below start at 0 and may be empty.
    val inputInRange = profileNameTextField.inputInRange(1..max)
    // The message is formatted with max, so it can quote the limit; a valid input clears any
    // earlier error.
    nameField.error = if (inputInRange) null else getString(R.string.edit_profile_display_name_error, max)

    return inputInRange
}

fun FragmentEditProfileBinding.validatePronouns(): Boolean {
    val max = getInteger(R.integer.max_pronouns_length)
    val inputInRange = profilePronounsTextField.inputInRange(0..max)
    pronounsField.error = if (inputInRange) null else getString(R.string.edit_profile_pronouns_error, max)

    return inputInRange
}

fun FragmentEditProfileBinding.validateBio(): Boolean {
    val max = getInteger(R.integer.max_bio_length)
    val inputInRange = profileBioTextField.inputInRange(0..max)
    bioField.error = if (inputInRange) null else getString(R.string.edit_profile_about_you_error, max)

    return inputInRange
}

fun FragmentEditProfileBinding.validateGoodReads(): Boolean {
    val max = getInteger(R.integer.max_goodreads_length)
    val input = profileGoodreadsTextField.getInput()

    // Empty input skips every check, which makes the social fields optional.
    val errorResId = if (input.isNotEmpty()) {
        when {
            // The input is non-empty here, so the lower bound always holds and only lengths above
            // max reach this message.
            input.length !in (1..max) -> R.string.edit_profile_error_length
            // The order matters: a bare prefix gets the keep-typing message before the name rules
            // are tried.
            SocialUtils.Goodreads.isPrefix(input) -> R.string.edit_profile_error_goodreads_keep_typing
            // Input that fails isValidName but passes once every "/" is removed gets its own
            // message, distinct from the generic symbols error.
            !SocialUtils.Goodreads.isValidName(input)
                && SocialUtils.Goodreads.isValidName(input.replace("/", "")) -> R.string.edit_profile_error_goodreads_user_show
            !SocialUtils.Goodreads.isValidName(input) -> R.string.edit_profile_error_symbols
            else -> null
        }
    } else {
        null
    }

    // Every message is formatted with max; String.format ignores extra arguments, so messages
    // without a placeholder are unaffected.
    val error = errorResId?.let { getString(it, max) }
    goodreadsField.error = error

    // The field passes only when no error resource was chosen.
    return error == null
}

fun FragmentEditProfileBinding.validateInstagram(): Boolean {
    val max = getInteger(R.integer.max_instagram_length)
    val input = profileInstagramTextField.getInput()

    val errorResId = if (input.isNotEmpty()) {
        when {
            // For Instagram, only the length and the isValidName check apply, in that order.
            input.length !in (1..max) -> R.string.edit_profile_error_length
            !SocialUtils.Instagram.isValidName(input) -> R.string.edit_profile_error_symbols
            else -> null
        }
    } else {
        null
    }

    val error = errorResId?.let { getString(it, max) }
    instagramField.error = error

    return error == null
}

fun FragmentEditProfileBinding.validateLinkedIn(): Boolean {
    val max = getInteger(R.integer.max_linkedin_length)
    val input = profileLinkedinTextField.getInput()

    val errorResId = if (input.isNotEmpty()) {
        when {
            // A LinkedIn value over max reports the length error even if it also contains bad
            // symbols.
            input.length !in (1..max) -> R.string.edit_profile_error_length
            !SocialUtils.LinkedIn.isValidName(input) -> R.string.edit_profile_error_symbols
            else -> null
        }
    } else {
        null
    }

    val error = errorResId?.let { getString(it, max) }
    linkedinField.error = error

    return error == null
}

fun FragmentEditProfileBinding.validateTikTok(): Boolean {
    val max = getInteger(R.integer.max_tiktok_length)
    val input = profileTiktokTextField.getInput()

    val errorResId = if (input.isNotEmpty()) {
        when {
            // TikTok uses the same length-then-symbols order as Instagram and LinkedIn.
            input.length !in (1..max) -> R.string.edit_profile_error_length
            !SocialUtils.TikTok.isValidName(input) -> R.string.edit_profile_error_symbols
            else -> null
        }
    } else {
        null
    }

    val error = errorResId?.let { getString(it, max) }
    tiktokField.error = error

    return error == null
}

fun FragmentEditProfileBinding.validateTwitter(): Boolean {
    val max = getInteger(R.integer.max_twitter_length)
    val input = profileTwitterTextField.getInput()

    val errorResId = if (input.isNotEmpty()) {
        when {
            // Twitter input within length is then judged only by isValidName.
            input.length !in (1..max) -> R.string.edit_profile_error_length
            !SocialUtils.Twitter.isValidName(input) -> R.string.edit_profile_error_symbols
            else -> null
        }
    } else {
        null
    }

    val error = errorResId?.let { getString(it, max) }
    twitterField.error = error

    return error == null
}

fun FragmentEditProfileBinding.validateYouTube(): Boolean {
    val max = getInteger(R.integer.max_youtube_length)
    val input = profileYoutubeTextField.getInput()

    val errorResId = if (input.isNotEmpty()) {
        when {
            input.length !in (1..max) -> R.string.edit_profile_error_length
            // For YouTube the checks run as length, then the hasValidPrefix check, then a trailing
            // slash, then name symbols; the first failing check picks the message.
            !SocialUtils.YouTube.hasValidPrefix(input) -> R.string.edit_profile_error_youtube_prefix
            // A value ending in "/" gets the keep-typing message rather than the symbols error.
            input.endsWith("/") -> R.string.edit_profile_error_youtube_keep_typing
            !SocialUtils.YouTube.isValidName(input) -> R.string.edit_profile_error_symbols
            else -> null
        }
    } else {
        null
    }

    val error = errorResId?.let { getString(it, max) }
    // Setting null clears an error left over from a previous edit.
    youtubeField.error = error

    return error == null
}
