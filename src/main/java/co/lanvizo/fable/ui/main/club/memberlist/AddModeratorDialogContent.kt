/*
 * Binds one club member to the add-moderator confirmation. Invoking it with a dismiss callback
 * renders AddModeratorModal, and confirming asks the view model to add that member as moderator by
 * id.
 */
package co.lanvizo.fable.ui.main.club.memberlist

import androidx.compose.runtime.Composable
import co.lanvizo.data.ClubMember

internal class AddModeratorDialogContent(
  private val clubMember: ClubMember,
  private val viewModel: MemberListViewModel,
) {

  @Composable
  operator fun invoke(
    onDismiss: () -> Unit,
  ) {
    AddModeratorModal(
      userName = clubMember.display_name ?: "",
      onAddModerator = {
        viewModel.addModerator(
          userId = clubMember.id,
          userDisplayName = clubMember.display_name ?: "",
        )
      },
      dismiss = onDismiss,
    )
  }

}
