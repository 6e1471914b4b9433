/*
 * Renders an alert described by an AlertDialogSpec as a white rounded card with an optional icon,
 * optional title, optional message and a vertical stack of buttons. Each button's action receives
 * two things: whatever getDialog returns at click time, and the dispatch callback. That lets the
 * same card sit inside a DialogFragment or inside a Compose Dialog, where the dialog argument is
 * null. The preview functions feed sample specs with no-op callbacks so each layout variant can be
 * inspected.
 */
package co.lanvizo.uiutils.alertdialogs

import androidx.compose.foundation.Image
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.fragment.app.DialogFragment
import co.lanvizo.data.AlertDialogSpec
import co.lanvizo.ui.FableColors.Legacy
import co.lanvizo.ui.FableDimens.grid2
import co.lanvizo.ui.FableDimens.grid3
import co.lanvizo.ui.FableDimens.grid5
import co.lanvizo.ui.FableTextStyles.Body
import co.lanvizo.ui.FableTextStyles.SubHead
import co.lanvizo.ui.R
import co.lanvizo.ui.stringOrResource
import co.lanvizo.ui.views.FableButton
import co.lanvizo.uiutils.AlertDialogButtonSpecs
import co.lanvizo.uiutils.AlertDialogSpecs

/**
 * Builds the card from spec; getDialog is not called during composition, only inside a button's
 * click handler, so the dialog is looked up when the user taps.
 */
@Composable
fun FableAlertCard(spec: AlertDialogSpec, getDialog: () -> DialogFragment?, dispatch: (Any) -> Unit) {
    // Padding comes before fillMaxWidth in the chain, so the card fills the available width minus
    // the gutter on each side rather than drawing into the gutter.
    Card(
        modifier = Modifier
            .padding(horizontal = dimensionResource(R.dimen.alert_dialog_gutter))
            .fillMaxWidth()
            .wrapContentHeight(),
        shape = RoundedCornerShape(grid3),
        colors = CardDefaults.cardColors(containerColor = Legacy.white)
    ) {
        // The bottom inset is grid3 rather than grid5 because the fixed spacer above the buttons
        // already adds grid3 of separation.
        Column (
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(start = grid5, top = grid5, end = grid5, bottom = grid3),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The icon is a drawable resource id and is skipped entirely when null; because the
            // image spans the full width, iconAlign decides where the drawable sits horizontally.
            spec.icon?.let { icon ->
                val imageModifier = Modifier
                    .wrapContentHeight()
                    .fillMaxWidth()
                    .padding(vertical = grid2)
                Image(
                    painter = painterResource(id = icon),
                    contentDescription = stringResource(R.string.content_description_alert_icon),
                    modifier = imageModifier,
                    alignment = spec.iconAlign
                )
            }
            // The title is rendered when either the literal text or the resource id is present;
            // both are passed to stringOrResource along with titleArgs.
            if (spec.title != null || spec.titleRes != null) {
                Text(
                    text = stringOrResource(spec.title, spec.titleRes, spec.titleArgs),
                    modifier = Modifier
                        .padding(bottom = grid2)
                        .fillMaxWidth(),
                    style = SubHead.l,
                    textAlign = spec.textAlign,
                    color = Legacy.blackSwan
                )
            }
            // Same rule as the title: either a literal message or a resource id makes the block
            // appear, and both share spec.textAlign.
            if (spec.message != null || spec.messageRes != null) {
                Text(
                    text = stringOrResource(spec.message, spec.messageRes, spec.messageArgs),
                    modifier = Modifier
                        .padding(bottom = grid2)
                        .fillMaxWidth(),
                    color = Legacy.greyDark,
                    textAlign = spec.textAlign,
                    style = Body.l
                )
            }
            // This spacer is always added, even when the icon, title and message are all absent.
            Spacer(Modifier.height(grid3))
            // A border is drawn only when the button has an outlineColor; otherwise the plain
            // Modifier adds nothing, so filled and link buttons get no outline.
            spec.buttons.forEachIndexed { index, button ->
                val buttonModifier = button.outlineColor?.let { outlineColor ->
                    Modifier.border(BorderStroke(2.dp, outlineColor), RoundedCornerShape(grid5))
                } ?: Modifier
                FableButton(
                    text = stringOrResource(button.text, button.textRes, button.textArgs),
                    modifier = buttonModifier,
                    textColor = button.textColor,
                    textAlign = button.textAlign,
                    contentColor = button.buttonColor,
                    onClick = { button.action.invoke(getDialog(), dispatch) }
                )
                // Spacers go only between buttons: with three buttons lastIndex is 2, so spacers
                // follow indices 0 and 1; an empty list draws none.
                if (index < spec.buttons.lastIndex) Spacer(modifier = Modifier.height(grid2))
            }
        }
    }
}

/**
 * Hosts the card in a Compose Dialog. Here the buttons always get a null dialog, and dismiss runs
 * only on a dismiss request such as a back press or an outside tap, never from the buttons
 * themselves.
 */
@Composable
fun FableAlertDialog(spec: AlertDialogSpec, dispatch: (Any) -> Unit, dismiss: () -> Unit) {
    Dialog(onDismissRequest = { dismiss() }) {
        FableAlertCard(spec = spec, { null }, dispatch)
    }
}

/**
 * A message-only spec with one button, so no title text is composed.
 */
@Composable
@Preview(showBackground = true)
@Suppress("FunctionName")
fun FableAlertCardNoTitlePreview() {
    FableAlertCard(
        spec = AlertDialogSpec(
            message = "Some part of the app just messed up big-time! An engineer will probably end up " +
                "with a bunch of extra work.",
            buttons = listOf(AlertDialogButtonSpecs.OkayButton())
        ),
        getDialog = { null },
        dispatch = {  }
    )
}

/**
 * A title-only spec, which checks that the message block is skipped.
 */
@Composable
@Preview(showBackground = true)
@Suppress("FunctionName")
fun FableAlertCardOnlyTitlePreview() {
    FableAlertCard(
        spec = AlertDialogSpec(
            title = "Something went wrong",
            buttons = listOf(AlertDialogButtonSpecs.OkayButton())
        ),
        getDialog = { null },
        dispatch = {  }
    )
}

/**
 * Title, message and two buttons, so exactly one inter-button spacer appears.
 */
@Composable
@Preview(showBackground = true)
@Suppress("FunctionName")
fun FableAlertCardFullPreview() {
    FableAlertCard(
        spec = AlertDialogSpec(
            title = "Oh no!", 
            message = "Some part of the app just messed up big-time! An engineer will probably end up " +
                "with a bunch of extra work.",
            buttons = listOf(AlertDialogButtonSpecs.OkayButton(), AlertDialogButtonSpecs.CancelButton())
        ),
        getDialog = { null },
        dispatch = {  }
    )
}

/**
 * Uses the Warning factory with a positive and an outlined negative button, which exercises the
 * border branch.
 */
@Composable
@Preview(showBackground = true)
@Suppress("FunctionName")
fun FableAlertCardWarningPreview() {
    FableAlertCard(
        spec = AlertDialogSpecs.Warning(
            title = "Warning!",
            message = "This action is destructive and therefore has consequences. " +
                    "If those intimidate you, it's best that you stop now.",
            positiveButton = AlertDialogButtonSpecs.StandardButton(
                text = "Delete it!",
                action = { _, _ -> }
            ),
            negativeButton = AlertDialogButtonSpecs.OutlinedCancelButton()
        ),
        getDialog = { null },
        dispatch = {  }
    )
}

/**
 * Three link buttons exercise the spacer rule, giving two spacers and none after the last.
 */
@Composable
@Preview(showBackground = true)
@Suppress("FunctionName")
fun FableAlertCardThreeLinkButtonPreview() {
    FableAlertCard(
        spec = AlertDialogSpec(
            title = "Message Options",
            message = "What would you like to do?",
            buttons = listOf(
                AlertDialogButtonSpecs.LinkButton(
                    text = "Copy",
                    action = { _, _ -> }
                ),
                AlertDialogButtonSpecs.LinkButton(
                    text = "Delete",
                    action = { _, _ -> }
                ),
                AlertDialogButtonSpecs.LinkButton(
                    text = "Dismiss",
                    action = { _, _ -> }
                )
            )
        ),
        getDialog = { null },
        dispatch = {  }
    )
}
