/*
 * Registers the BookTitleWithClubTitle preview as a Showkase browser entry in the "Hud" group,
 * which matches the group named in its @ShowkaseComposable annotation, so it appears alongside the
 * other HUD previews.
 */
package co.lanvizo.fablereader.ui.reader2.view.toptoolbar

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

public val BookTitleWithClubTitleHudBookTitleWithClubTitle: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
  componentKey =
      """co.lanvizo.fablereader.ui.reader2.view.toptoolbar_BookTitleWithClubTitle_null_Hud_BookTitleWithClubTitle_0_null""",
  group = "Hud",
  componentName = "BookTitleWithClubTitle",
  componentKDoc = "",
  component = @Composable { BookTitleWithClubTitle() },
  isDefaultStyle = false,
)
