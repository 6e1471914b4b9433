/*
 * Holds the Ban Club Member modal preview as one shared composable lambda for Showkase
 * registration.
 */
package co.lanvizo.fable.ui.main.club.memberlist

import androidx.compose.runtime.Composable

internal object ComposableSingletonsBanClubMemberModalPreviewClubMembersBanClubMemberModalPreviewKt {
  val lambda1: @Composable () -> Unit = 
          @Composable {
        BanClubMemberModalPreview()
    }

}
