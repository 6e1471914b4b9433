/*
 * Shows a centered alert built from an AlertDialogSpec, using the HEIF-not-supported title and
 * body strings and a single Okay button, along with a preview of it.
 */
package co.lanvizo.feeds.home.post.create

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview

import co.lanvizo.data.AlertDialogSpec
import co.lanvizo.feeds.R
import co.lanvizo.ui.R as UiR
import co.lanvizo.uiutils.AlertDialogButtonSpecs
import co.lanvizo.uiutils.alertdialogs.FableAlertDialog

@Composable
fun UnsupportedImageDialog(
    dismiss: () -> Unit,
) {

    // The Okay button and the dialog's own dismiss path call the same dismiss lambda, and dispatch
    // gets an empty handler, so no event leaves the dialog.
    FableAlertDialog(
        spec = AlertDialogSpec(
            icon = UiR.drawable.ic_alert_circle_yellow_large,
            titleRes = R.string.create_post_heif_image_not_supported_title,
            messageRes = R.string.create_post_heif_image_not_supported_body,
            buttons = listOf(
                AlertDialogButtonSpecs.OkayButton(
                    action = { _, _ -> dismiss() }
                )
            ),
            textAlign = TextAlign.Center,
        ),
        dispatch = {  },
        dismiss,
    )
}

@Composable
@Preview
fun UnsupportedImageDialogPreview() {
    // The empty dismiss lambda means pressing Okay in the preview does nothing.
    UnsupportedImageDialog {

    }
}
