/*
 * Registers the FontButtonSelectedNight preview with the Showkase browser. A private entry holds
 * its key, group and composable, and the public getter below is the only way to reach it.
 */
package co.lanvizo.fablereader.ui.reader2.view.configbottomsheet

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

private val FontButtonSelectedNightDefaultGroupFontButtonSelectedNight = ShowkaseBrowserComponent(
  componentKey = "co.lanvizo.fablereader.ui.reader2.view.configbottomsheet_FontButtonSelectedNight_null_DefaultGroup_FontButtonSelectedNight_0_null",
  group = "Default Group",
  componentName = "FontButtonSelectedNight",
  componentKDoc = "",
  component = @Composable { FontButtonSelectedNight() },
  isDefaultStyle = false,
)

public fun getFontButtonSelectedNightDefaultGroupFontButtonSelectedNight():
    ShowkaseBrowserComponent = FontButtonSelectedNightDefaultGroupFontButtonSelectedNight
