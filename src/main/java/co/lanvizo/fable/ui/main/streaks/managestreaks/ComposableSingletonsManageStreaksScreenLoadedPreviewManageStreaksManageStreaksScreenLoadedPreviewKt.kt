/*
 * Holds one shared composable lambda that only calls ManageStreaksScreenLoadedPreview, created
 * once when this object is first accessed.
 */
package co.lanvizo.fable.ui.main.streaks.managestreaks

import androidx.compose.runtime.Composable

object ComposableSingletonsManageStreaksScreenLoadedPreviewManageStreaksManageStreaksScreenLoadedPreviewKt {
  @Suppress("ktlint:standard:property-naming")
  internal val `lambda-1`: @Composable () -> Unit = {
    ManageStreaksScreenLoadedPreview()
  }
}
