/*
 * Builds the remove-member confirmation as an AlertDialogSpec and hands it to FableAlertDialog,
 * with a preview using fixed sample names. The confirm button runs the removal callback and then
 * dismiss, so the dialog closes after acting; cancel only dismisses without removing anyone.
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

@Composable
fun RemoveClubMemberModal(
  clubName: String,
  userName: String,
  onRemoveClubMember: () -> Unit,
  dismiss: () -> Unit,
) = FableAlertDialog(
  spec = AlertDialogSpec(
    icon = R.drawable.ic_alert_circle_yellow_large,
    titleRes = co.lanvizo.fable.R.string.club_members_remove_title,
    messageRes = co.lanvizo.fable.R.string.club_members_remove_description,
    messageArgs = listOf(userName, clubName),
    textAlign = TextAlign.Center,
    buttons = listOf(
      AlertDialogButtonSpecs.createSpec(textRes = co.lanvizo.fable.R.string.club_members_remove_action, action = { _, _ -> onRemoveClubMember(); dismiss() }),
      AlertDialogButtonSpecs.CancelButton(action = { _, _ -> dismiss() })
    ),
  ),
  { },
  dismiss = dismiss,
)

@Composable
@Preview
@ShowkaseComposable(name = "RemoveClubMemberModalPreview", group = "ClubMembers")
fun RemoveClubMemberModalPreview() {
  // Sample strings and no-op callbacks let the dialog render without a view model; its buttons
  // change nothing here.
  RemoveClubMemberModal(
    clubName = "Test Club Name",
    userName = "Test User Name",
    onRemoveClubMember = { },
    dismiss = { },
  )
}
