/*
 * Registers the night-mode preview BookTitleWithNullClubTitleNightMode as a Showkase browser entry
 * in the Hud group.
 */
package co.lanvizo.fablereader.ui.reader2.view.toptoolbar

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * isDefaultStyle is false, so this entry is not marked as the component's default style.
 */
val BookTitleWithNullClubTitleNightModeHudBookTitleWithNullClubTitleNightMode: ShowkaseBrowserComponent
    = ShowkaseBrowserComponent(
  "co.lanvizo.fablereader.ui.reader2.view" +
    ".toptoolbar_BookTitleWithNullClubTitleNightMode_null_Hud_BookTitleWithNullClubTitleNightMode_0_null",
  "Hud",
  "BookTitleWithNullClubTitleNightMode",
  "",
  @Composable { BookTitleWithNullClubTitleNightMode() },
  isDefaultStyle = false
)
