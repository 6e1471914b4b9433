/*
 * Defines a closed set of call-to-action button styles, each pairing caller-supplied text with
 * color resource IDs for text, background and stroke.
 */
package co.lanvizo.ui.views

import androidx.annotation.ColorRes
import co.lanvizo.textresource.TextResource
import co.lanvizo.ui.R

/**
 * text is open so each data-class variant overrides it and compares by it; strokeColor is null for
 * the green and grey variants.
 */
sealed class CtaButtonDetails(open val text: TextResource, @ColorRes val textColor: Int, @ColorRes val bgColor: Int, @ColorRes val strokeColor: Int?) {
    data class BlackBgWhiteText(override val text: TextResource) : CtaButtonDetails(text, R.color.white, R.color.ui_black_swan, R.color.ui_black_swan)
    data class WhiteBgBlackText(override val text: TextResource) : CtaButtonDetails(text, R.color.ui_black_swan, R.color.white, R.color.ui_black_swan)
    /**
     * Nothing is one shared instance with empty text, using grey text and stroke on white.
     */
    object Nothing : CtaButtonDetails(TextResource.fromText(""), R.color.ui_grey_medium, R.color.white, R.color.ui_grey_medium)
    data class GreenBgWhiteText(override val text: TextResource) : CtaButtonDetails(text, R.color.white, R.color.fable_green, null)
    data class GreyBgWhiteText(override val text: TextResource) : CtaButtonDetails(text, R.color.white, R.color.ui_grey_medium, null)
    /**
     * This variant differs from GreyBgWhiteText only by setting a grey stroke instead of null.
     */
    data class GreyBgWhiteTextDisabled(override val text: TextResource) : CtaButtonDetails(text, R.color.white, R.color.ui_grey_medium, R.color.ui_grey_medium)
    data class WhiteBgBlackTextDisabled(override val text: TextResource) : CtaButtonDetails(text, R.color.ui_grey_medium, R.color.white, R.color.ui_grey_medium)
}
