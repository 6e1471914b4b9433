/*
 * Registers BookTitleWithNullClubTitle as a Showkase browser entry in the Hud group, with no
 * documentation text.
 */
package co.lanvizo.fablereader.ui.reader2.view.toptoolbar

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * Its key joins the package, the preview name and the group.
 */
val BookTitleWithNullClubTitleHudBookTitleWithNullClubTitle: ShowkaseBrowserComponent = ShowkaseBrowserComponent(
  "co.lanvizo.fablereader.ui.reader2.view" +
    ".toptoolbar_BookTitleWithNullClubTitle_null_Hud_BookTitleWithNullClubTitle_0_null",
  "Hud",
  "BookTitleWithNullClubTitle",
  "",
  @Composable { BookTitleWithNullClubTitle() },
  isDefaultStyle = false
)
