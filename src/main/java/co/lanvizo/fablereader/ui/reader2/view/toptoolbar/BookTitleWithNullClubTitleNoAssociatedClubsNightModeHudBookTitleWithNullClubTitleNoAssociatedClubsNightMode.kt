/*
 * Registers BookTitleWithNullClubTitleNoAssociatedClubsNightMode as a Showkase browser entry in
 * the Hud group, alongside the other title previews.
 */
package co.lanvizo.fablereader.ui.reader2.view.toptoolbar

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The key and the entry name both repeat the preview function's name, so a rename must update them
 * together.
 */
val BookTitleWithNullClubTitleNoAssociatedClubsNightModeHudBookTitleWithNullClubTitleNoAssociatedClubsNightMode: ShowkaseBrowserComponent
    = ShowkaseBrowserComponent(
  "co.lanvizo.fablereader.ui.reader2.view" +
    ".toptoolbar_BookTitleWithNullClubTitleNoAssociatedClubsNightMode_null_Hud_BookTitleWithNullClubTitleNoAssociatedClubsNightMode_0_null",
  "Hud",
  "BookTitleWithNullClubTitleNoAssociatedClubsNightMode",
  "",
  @Composable { BookTitleWithNullClubTitleNoAssociatedClubsNightMode() },
  isDefaultStyle = false
)
