package co.lanvizo.feeds.home.post.create

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import co.lanvizo.data.AlertDialogSpec
import co.lanvizo.ui.R
import co.lanvizo.uiutils.AlertDialogButtonSpecs
import co.lanvizo.uiutils.alertdialogs.FableAlertDialog

/**
 * Informational alert with a single Okay button. Both the button and onDismiss call dismiss, so
 * the caller hides the dialog in one place.
 */
@Composable
fun AdjustAudienceDialog(dismiss: () -> Unit) {
    // dispatch does nothing, so a tap outside leaves the dialog open. The title and message
    // come from the feeds module's R, while the icon comes from co.lanvizo.ui.R.
    FableAlertDialog(
        spec = AlertDialogSpec(
            icon = R.drawable.ic_alert_circle_yellow_large,
            titleRes = co.lanvizo.feeds.R.string.adjust_audience_title,
            messageRes = co.lanvizo.feeds.R.string.adjust_audience_body,
            buttons = listOf(AlertDialogButtonSpecs.OkayButton { _, _ -> dismiss() }),
            textAlign = TextAlign.Center,
        ),
        dispatch = {},
        dismiss = dismiss,
    )
}

@Preview
@Composable
fun AdjustAudienceDialogPreview() {
    AdjustAudienceDialog { }
}
