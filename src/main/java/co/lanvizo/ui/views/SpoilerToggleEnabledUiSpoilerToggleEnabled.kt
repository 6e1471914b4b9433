/*
 * Registers SpoilerToggleEnabled in the Showkase browser under the group Ui, and exposes it
 * through a public getter.
 */
package co.lanvizo.ui.views

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The arguments are the key, the group, the name, an empty description and the render lambda.
 */
private val SpoilerToggleEnabledUiSpoilerToggleEnabled = ShowkaseBrowserComponent(
  "co.lanvizo.ui.views_SpoilerToggleEnabled_null_Ui_SpoilerToggleEnabled_0_null",
  "Ui",
  "SpoilerToggleEnabled",
  "",
  { SpoilerToggleEnabled() }
)

public fun getSpoilerToggleEnabledUiSpoilerToggleEnabled() =
    SpoilerToggleEnabledUiSpoilerToggleEnabled
