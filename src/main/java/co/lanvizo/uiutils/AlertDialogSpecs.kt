package co.lanvizo.uiutils

import androidx.annotation.StringRes
import androidx.compose.ui.text.style.TextAlign
import androidx.fragment.app.DialogFragment

import co.lanvizo.data.AlertDialogButtonSpec
import co.lanvizo.data.AlertDialogSpec
import co.lanvizo.ui.R

/**
 * Factories for Fable-specific [AlertDialogSpec] patterns.
 */
object AlertDialogSpecs {

    /** Basic alert dialog with an "Okay" button. */
    fun Basic(
        title: String? = null,
        @StringRes titleRes: Int? = null,
        titleArgs: List<Any> = emptyList(),
        message: String? = null,
        @StringRes messageRes: Int? = null,
        messageArgs: List<Any> = emptyList(),
        textAlign: TextAlign = TextAlign.Start,
    ) = AlertDialogSpec(
        title = title,
        titleRes = titleRes,
        titleArgs = titleArgs,
        message = message,
        messageRes = messageRes,
        messageArgs = messageArgs,
        textAlign = textAlign,
        buttons = listOf(AlertDialogButtonSpecs.OkayButton()),
    )

    /**
     * Alert dialog with an okay button that runs [positiveAction] and a cancel
     * button that dismisses the dialog.
     */
    fun PositiveCancel(
        title: String? = null,
        @StringRes titleRes: Int? = null,
        titleArgs: List<Any> = emptyList(),
        message: String? = null,
        @StringRes messageRes: Int? = null,
        messageArgs: List<Any> = emptyList(),
        textAlign: TextAlign = TextAlign.Start,
        @StringRes negativeRes: Int? = R.string.cancel,
        @StringRes positiveRes: Int? = R.string.okay,
        positiveAction: (DialogFragment?, (Any) -> Unit) -> Unit,
    ) = AlertDialogSpec(
        title = title,
        titleRes = titleRes,
        titleArgs = titleArgs,
        message = message,
        messageRes = messageRes,
        messageArgs = messageArgs,
        textAlign = textAlign,
        buttons = listOf(
            AlertDialogButtonSpecs.OkayButton(positiveRes, action = positiveAction),
            AlertDialogButtonSpecs.CancelButton(negativeRes),
        ),
    )

    /**
     * Warning dialog with the alert-circle icon, centered text and the given
     * positive and negative buttons.
     */
    fun Warning(
        title: String? = null,
        @StringRes titleRes: Int? = null,
        titleArgs: List<Any> = emptyList(),
        message: String? = null,
        @StringRes messageRes: Int? = null,
        messageArgs: List<Any> = emptyList(),
        positiveButton: AlertDialogButtonSpec,
        negativeButton: AlertDialogButtonSpec? = null,
    ) = AlertDialogSpec(
        icon = R.drawable.ic_alert_circle_yellow_large,
        title = title,
        titleRes = titleRes,
        titleArgs = titleArgs,
        message = message,
        messageRes = messageRes,
        messageArgs = messageArgs,
        textAlign = TextAlign.Center,
        // positiveButton comes first in the list
        buttons = listOfNotNull(positiveButton, negativeButton),
    )

    /**
     * Destructive confirmation dialog with the trash-circle icon, centered text
     * and the given positive and negative buttons.
     */
    fun ConfirmDelete(
        title: String? = null,
        @StringRes titleRes: Int? = null,
        titleArgs: List<Any> = emptyList(),
        message: String? = null,
        @StringRes messageRes: Int? = null,
        messageArgs: List<Any> = emptyList(),
        positiveButton: AlertDialogButtonSpec,
        negativeButton: AlertDialogButtonSpec,
    ) = AlertDialogSpec(
        icon = R.drawable.ic_trash_circle_red_large,
        title = title,
        titleRes = titleRes,
        titleArgs = titleArgs,
        message = message,
        messageRes = messageRes,
        messageArgs = messageArgs,
        textAlign = TextAlign.Center,
        // positiveButton comes first in the list
        buttons = listOf(positiveButton, negativeButton),
    )
}
