/*
 * Registers NewFontStylesPreview as an entry in the Showkase component browser, listed under
 * "Default Group" with the preview function's name as its title.
 */
package co.lanvizo.fable.ui.main.settings

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

val NewFontStylesPreviewDefaultGroupNewFontStylesPreview = ShowkaseBrowserComponent(
  "co.lanvizo.fable.ui.main.settings_NewFontStylesPreview_null_DefaultGroup_NewFontStylesPreview_0_null",
  "Default Group",
  "NewFontStylesPreview",
  "",
    { NewFontStylesPreview() },
    isDefaultStyle = false,
)
