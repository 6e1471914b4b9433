/*
 * Holds the Add Moderator modal preview as one shared composable lambda for a Showkase component.
 */
package co.lanvizo.fable.ui.main.club.memberlist

import androidx.compose.runtime.Composable

internal object ComposableSingletonsAddModeratorModalPreviewClubMembersAddModeratorModalPreviewKt {
  val lambda1: @Composable () -> Unit = 
          @Composable {
        AddModeratorModalPreview()
    }

}
