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
 * Confirmation dialog for taking moderator rights from a user; the action itself is left to
 * onRemoveModerator.
 */
@Composable
fun RemoveModeratorModal(
  userName: String,
  onRemoveModerator: () -> Unit,
  dismiss: () -> Unit,
) = FableAlertDialog(
  spec = AlertDialogSpec(
    icon = R.drawable.ic_alert_circle_yellow_large,
    title = co.lanvizo.fable.R.string.club_members_remove_moderator_title,
    description = co.lanvizo.fable.R.string.club_members_remove_moderator_description,
    descriptionArgs = listOf(userName),
    textAlign = TextAlign.Center,
    buttons = listOf(
      AlertDialogButtonSpecs.createSpec(stringId = co.lanvizo.fable.R.string.club_members_remove_moderator_action, onClick = { _, _ -> onRemoveModerator(); dismiss() }),
      AlertDialogButtonSpecs.CancelButton(onClick = { _, _ -> dismiss() })
    ),
  ),
  { },
  onDismiss = dismiss,
)

@Composable
@Preview
@ShowkaseComposable(name = "RemoveModeratorModalPreview", group = "ClubMembers")
fun RemoveModeratorModalPreview() {
  RemoveModeratorModal(
    userName = "Test User Name",
    onRemoveModerator = { },
    dismiss = { },
  )
}
