/*
 * Shows a confirmation dialog asking whether to make the named user a moderator, built as an
 * AlertDialogSpec passed to FableAlertDialog. A preview function is registered with Showkase.
 */
package co.lanvizo.fable.ui.main.club.memberlist

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import co.lanvizo.data.AlertDialogSpec
import co.lanvizo.ui.R
import co.lanvizo.uiutils.AlertDialogButtonSpecs
import co.lanvizo.uiutils.alertdialogs.FableAlertDialog
import com.airbnb.android.showkase.annotation.ShowkaseComposable

/**
 * Renders the modal with a sample name and no-op callbacks for preview tools.
 */
@Composable
@ShowkaseComposable(name = "AddModeratorModalPreview", group = "ClubMembers")
@Preview
fun AddModeratorModalPreview() {
    AddModeratorModal(
        userName = "Test User Name",
        onAddModerator = { },
        dismiss = { }
    )
}

/**
 * userName is the only message argument. Confirming calls onAddModerator before dismiss. Cancel
 * only dismisses. dispatch is a no-op, so the outcome reaches the caller only through the two
 * callbacks.
 */
@Composable
fun AddModeratorModal(
    userName: String,
    onAddModerator: () -> Unit,
    dismiss: () -> Unit
) {
    FableAlertDialog(
        spec = AlertDialogSpec(
            icon = R.drawable.ic_alert_circle_yellow_large,
            titleRes = co.lanvizo.fable.R.string.club_members_add_moderator_title,
            messageRes = co.lanvizo.fable.R.string.club_members_add_moderator_description,
            messageArgs = listOf(userName),
            buttons = listOf(
                AlertDialogButtonSpecs.createSpec(
                    textRes = co.lanvizo.fable.R.string.club_members_add_moderator_action,
                    action = { _, _ ->
                        onAddModerator()
                        dismiss()
                    }),
                AlertDialogButtonSpecs.CancelButton {_, _ ->
                    dismiss()
                }
            ),
            textAlign = TextAlign.Center,
            dismissible = false,
        ),
        dispatch = { },
        dismiss = dismiss
    )
}
