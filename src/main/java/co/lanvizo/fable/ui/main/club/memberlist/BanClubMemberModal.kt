/*
 * Shows a confirmation dialog for banning a user from a club, built as an AlertDialogSpec passed
 * to FableAlertDialog, with a preview using sample names.
 */
package co.lanvizo.fable.ui.main.club.memberlist

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import co.lanvizo.data.AlertDialogSpec
import co.lanvizo.ui.R
import co.lanvizo.uiutils.AlertDialogButtonSpecs
import co.lanvizo.uiutils.alertdialogs.FableAlertDialog

@Preview
@Composable
fun BanClubMemberModalPreview() {
    BanClubMemberModal(
        clubName = "Test Club Name",
        userName = "Test User Name",
        onBanClubMember = { },
        dismiss = { }
    )
}

/**
 * The message arguments go in the order userName, then clubName, and must match the placeholder
 * order of the ban description string. Confirming calls onBanClubMember before dismiss. Cancel
 * only dismisses. dispatch is a no-op, so the result reaches the caller only through these
 * callbacks.
 */
@Composable
fun BanClubMemberModal(
    clubName: String,
    userName: String,
    onBanClubMember: () -> Unit,
    dismiss: () -> Unit
) {
    FableAlertDialog(
        spec = AlertDialogSpec(
            icon = R.drawable.ic_alert_circle_yellow_large,
            titleRes = co.lanvizo.fable.R.string.club_members_ban_title,
            messageRes = co.lanvizo.fable.R.string.club_members_ban_description,
            messageArgs = listOf(
                userName,
                clubName
            ),
            buttons = listOf(
                AlertDialogButtonSpecs.createSpec(
                    textRes = co.lanvizo.fable.R.string.club_members_ban_action,
                    action = { _, _ ->
                        onBanClubMember()
                        dismiss()
                    }),
                AlertDialogButtonSpecs.CancelButton { _, _ ->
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
