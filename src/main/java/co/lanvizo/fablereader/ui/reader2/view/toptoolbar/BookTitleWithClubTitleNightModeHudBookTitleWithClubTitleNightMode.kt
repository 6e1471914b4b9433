/*
 * Registers the BookTitleWithClubTitleNightMode preview as a Showkase browser entry in the "Hud"
 * group, next to its day-mode counterpart. The lambda renders that preview with no arguments, and
 * no KDoc text is attached.
 */
package co.lanvizo.fablereader.ui.reader2.view.toptoolbar

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

public val BookTitleWithClubTitleNightModeHudBookTitleWithClubTitleNightMode:
    ShowkaseBrowserComponent = ShowkaseBrowserComponent(
  componentKey =
      """co.lanvizo.fablereader.ui.reader2.view.toptoolbar_BookTitleWithClubTitleNightMode_null_Hud_BookTitleWithClubTitleNightMode_0_null""",
  group = "Hud",
  componentName = "BookTitleWithClubTitleNightMode",
  componentKDoc = "",
  component = @Composable { BookTitleWithClubTitleNightMode() },
  isDefaultStyle = false,
)
