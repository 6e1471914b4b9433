/*
 * Holds one shared composable lambda that only calls StreakLogMissedItemPreview, created once when
 * the object is first used.
 */
package co.lanvizo.fable.ui.main.streaks.managestreaks

import androidx.compose.runtime.Composable

object ComposableSingletonsStreakLogMissedItemPreviewManageStreaksStreakLogMissedItemPreviewKt {
  @Suppress("ktlint:standard:property-naming")
  internal val `lambda-1`: @Composable () -> Unit = {
    StreakLogMissedItemPreview()
  }
}
