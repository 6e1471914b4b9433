/*
 * Registers the FontRowNight preview with the Showkase browser as a private entry under "Default
 * Group", reachable through the public getter below.
 */
package co.lanvizo.fablereader.ui.reader2.view.configbottomsheet

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

private val FontRowNightDefaultGroupFontRowNight = ShowkaseBrowserComponent(
  componentKey = "co.lanvizo.fablereader.ui.reader2.view.configbottomsheet_FontRowNight_null_DefaultGroup_FontRowNight_0_null",
  group = "Default Group",
  componentName = "FontRowNight",
  componentKDoc = "",
  component = @Composable { FontRowNight() },
  isDefaultStyle = false,
)

public fun getFontRowNightDefaultGroupFontRowNight(): ShowkaseBrowserComponent =
    FontRowNightDefaultGroupFontRowNight
