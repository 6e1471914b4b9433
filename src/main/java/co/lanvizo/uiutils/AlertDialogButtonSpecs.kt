package co.lanvizo.uiutils

import androidx.annotation.StringRes
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.fragment.app.DialogFragment

import co.lanvizo.data.AlertDialogButtonSpec
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.R

/**
 * Named [AlertDialogButtonSpec] factories, so call sites share one definition
 * of each button style and its colours.
 */
object AlertDialogButtonSpecs {

    /**
     * Reusable button spec factory with the given text, colours and [action].
     */
    fun createSpec(
        text: String? = null,
        @StringRes textRes: Int? = null,
        action: (DialogFragment?, (Any) -> Unit) -> Unit,
        textColor: Color = FableColors.Legacy.white,
        buttonColor: Color = FableColors.Legacy.blackSwan,
    ): AlertDialogButtonSpec = AlertDialogButtonSpec(
        text = text,
        textRes = textRes,
        textColor = textColor,
        buttonColor = buttonColor,
        action = action,
    )

    /**
     * Black-filled standard button. Text in white, button colour blackSwan.
     */
    fun StandardButton(
        text: String? = null,
        @StringRes textRes: Int? = null,
        textArgs: List<Any> = emptyList(),
        action: (DialogFragment?, (Any) -> Unit) -> Unit,
    ): AlertDialogButtonSpec = AlertDialogButtonSpec(
        text = text,
        textRes = textRes,
        textArgs = textArgs,
        textColor = FableColors.Legacy.white,
        buttonColor = FableColors.Legacy.blackSwan,
        action = action,
    )

    /**
     * Transparent standard button. Text in blackSwan, button colour transparent.
     */
    fun TransparentButton(
        text: String? = null,
        @StringRes textRes: Int? = null,
        textArgs: List<Any> = emptyList(),
        action: (DialogFragment?, (Any) -> Unit) -> Unit,
    ): AlertDialogButtonSpec = AlertDialogButtonSpec(
        text = text,
        textRes = textRes,
        textArgs = textArgs,
        textColor = FableColors.Legacy.blackSwan,
        buttonColor = FableColors.transparent,
        action = action,
    )

    /**
     * Transparent link button. Text in fableBlue, button colour transparent,
     * textAlign start.
     */
    fun LinkButton(
        text: String? = null,
        @StringRes textRes: Int? = null,
        textArgs: List<Any> = emptyList(),
        action: (DialogFragment?, (Any) -> Unit) -> Unit,
    ): AlertDialogButtonSpec = AlertDialogButtonSpec(
        text = text,
        textRes = textRes,
        textArgs = textArgs,
        textAlign = TextAlign.Start,
        textColor = FableColors.Legacy.fableBlue,
        buttonColor = FableColors.transparent,
        action = action,
    )

    // The convenience factories below default their action to dismissing the
    // dialog that is passed in as the action's first argument.

    fun OkayButton(
        @StringRes textRes: Int? = R.string.okay,
        action: (DialogFragment?, (Any) -> Unit) -> Unit = { fragment, _ -> fragment?.dismiss() },
    ): AlertDialogButtonSpec = StandardButton(textRes = textRes, action = action)

    /**
     * The default action dismisses the DialogFragment passed as its first argument. When that
     * argument is null it does nothing, and the second callback is never called. Only textRes is
     * forwarded, so the label always comes from a string resource with empty textArgs. Passing
     * null gives TransparentButton neither text nor textRes. OutlinedCancelButton calls this
     * positionally, so textRes must stay first and action second. PositiveCancel relies on the
     * default action to close the dialog.
     */
    fun CancelButton(
        @StringRes textRes: Int? = R.string.cancel,
        action: (DialogFragment?, (Any) -> Unit) -> Unit = { fragment, _ -> fragment?.dismiss() },
    ): AlertDialogButtonSpec = TransparentButton(textRes = textRes, action = action)

    /** Outlined cancel button: a [CancelButton] with a mediumLight border. */
    fun OutlinedCancelButton(
        @StringRes textRes: Int? = R.string.cancel,
        action: (DialogFragment?, (Any) -> Unit) -> Unit = { fragment, _ -> fragment?.dismiss() },
    ): AlertDialogButtonSpec = CancelButton(textRes, action).copy(outlineColor = FableColors.Legacy.mediumLight)
}
