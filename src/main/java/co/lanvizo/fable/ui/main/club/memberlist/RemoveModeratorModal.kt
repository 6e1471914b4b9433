/*
 * Builds the remove-moderator confirmation as an AlertDialogSpec shown through FableAlertDialog,
 * plus a sample preview. Confirm calls the removal callback and then dismiss; cancel only
 * dismisses. Unlike the remove-member dialog, it needs no club name.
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
fun RemoveModeratorModal(
  userName: String,
  onRemoveModerator: () -> Unit,
  dismiss: () -> Unit,
) = FableAlertDialog(
  spec = AlertDialogSpec(
    icon = R.drawable.ic_alert_circle_yellow_large,
    titleRes = co.lanvizo.fable.R.string.club_members_remove_moderator_title,
    messageRes = co.lanvizo.fable.R.string.club_members_remove_moderator_description,
    messageArgs = listOf(userName),
    textAlign = TextAlign.Center,
    buttons = listOf(
      AlertDialogButtonSpecs.createSpec(textRes = co.lanvizo.fable.R.string.club_members_remove_moderator_action, action = { _, _ -> onRemoveModerator(); dismiss() }),
      AlertDialogButtonSpecs.CancelButton(action = { _, _ -> dismiss() })
    ),
  ),
  { },
  dismiss = dismiss,
)

@Composable
@Preview
@ShowkaseComposable(name = "RemoveModeratorModalPreview", group = "ClubMembers")
fun RemoveModeratorModalPreview() {
  // Fixed sample name and empty callbacks let the dialog render on its own without a view model.
  RemoveModeratorModal(
    userName = "Test User Name",
    onRemoveModerator = { },
    dismiss = { },
  )
}
