/*
 * Registers the FontButtonNotSelectedNight preview with the Showkase browser. A private component
 * entry holds its key, group, name and composable, and a public getter is the only way to reach
 * it.
 */
package co.lanvizo.fablereader.ui.reader2.view.configbottomsheet

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

private val FontButtonNotSelectedNightDefaultGroupFontButtonNotSelectedNight = ShowkaseBrowserComponent(
  componentKey = "co.lanvizo.fablereader.ui.reader2.view.configbottomsheet_FontButtonNotSelectedNight_null_DefaultGroup_FontButtonNotSelectedNight_0_null",
  group = "Default Group",
  componentName = "FontButtonNotSelectedNight",
  componentKDoc = "",
  component = @Composable { FontButtonNotSelectedNight() },
  isDefaultStyle = false,
)

/**
 * Returns the same entry on every call, since it is built once at file level.
 */
public fun getFontButtonNotSelectedNightDefaultGroupFontButtonNotSelectedNight():
    ShowkaseBrowserComponent = FontButtonNotSelectedNightDefaultGroupFontButtonNotSelectedNight
