/*
 * Keeps one composable lambda that calls ProfileEmptyTabViewClubsOtherProfilePreview, stored once
 * so every reference gets the same instance.
 */
package co.lanvizo.fable.ui.main.profile.publicprofile

import androidx.compose.runtime.Composable

internal object ComposableSingletonsProfileEmptyTabViewClubsOtherProfilePreviewProfileProfileEmptyTabViewClubsOtherProfilePreviewKt {
  internal val `lambda-1`: @Composable () -> Unit =  {
      ProfileEmptyTabViewClubsOtherProfilePreview()
    }
}
