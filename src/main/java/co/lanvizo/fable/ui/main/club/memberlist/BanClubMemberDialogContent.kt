/*
 * Renders the ban confirmation for one member of the view model's club. Confirming bans the member
 * by id and then runs the dismiss callback.
 */
package co.lanvizo.fable.ui.main.club.memberlist

import androidx.compose.runtime.Composable
import co.lanvizo.data.ClubMember

internal class BanClubMemberDialogContent(
  private val viewModel: MemberListViewModel,
  private val clubMember: ClubMember
) {

  @Composable
  operator fun invoke(
    onDismiss: () -> Unit,
  ) {
    BanClubMemberModal(
      clubName = viewModel.club.title ?: "",
      userName = clubMember.display_name ?: "",
      onBanClubMember = {
        viewModel.banClubMember(clubMember.id, clubMember.display_name ?: "")
        onDismiss()
      },
      dismiss = onDismiss,
    )
  }

}
