/*
 * Binds one club member to the remove-moderator confirmation; invoking it renders
 * RemoveModeratorModal, and confirming asks the view model to remove that member's moderator role
 * by id.
 */
package co.lanvizo.fable.ui.main.club.memberlist

import androidx.compose.runtime.Composable
import co.lanvizo.data.ClubMember

internal class RemoveModeratorDialogContent(
  private val clubMember: ClubMember,
  private val viewModel: MemberListViewModel,
) {

  @Composable
  operator fun invoke(
    onDismiss: () -> Unit,
  ) {
    RemoveModeratorModal(
      userName = clubMember.display_name ?: "",
      onRemoveModerator = {
        viewModel.removeModerator(
          userId = clubMember.id,
          userDisplayName = clubMember.display_name ?: "",
        )
      },
      dismiss = onDismiss,
    )
  }

}
