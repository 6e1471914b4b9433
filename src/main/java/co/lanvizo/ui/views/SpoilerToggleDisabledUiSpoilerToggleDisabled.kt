/*
 * Registers SpoilerToggleDisabled in the Showkase browser under the group Ui, and exposes it
 * through a public getter.
 */
package co.lanvizo.ui.views

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The arguments are the key, the group, the name, an empty description and the render lambda.
 */
private val SpoilerToggleDisabledUiSpoilerToggleDisabled = ShowkaseBrowserComponent(
  "co.lanvizo.ui.views_SpoilerToggleDisabled_null_Ui_SpoilerToggleDisabled_0_null",
  "Ui",
  "SpoilerToggleDisabled",
  "",
  { SpoilerToggleDisabled() }
)

public fun getSpoilerToggleDisabledUiSpoilerToggleDisabled() =
    SpoilerToggleDisabledUiSpoilerToggleDisabled
