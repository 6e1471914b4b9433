/*
 * Registers SpoilerTextBoxPreview in the Showkase browser under the group SpoilerText, and exposes
 * the component through a public getter.
 */
package co.lanvizo.ui.views

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The arguments are a unique key, the group, the component name, an empty description and the
 * lambda that renders the preview.
 */
private val SpoilerTextBoxPreviewSpoilerTextSpoilerTextBoxPreview =
    ShowkaseBrowserComponent(
  "co.lanvizo.ui.views_SpoilerTextBoxPreview_null_SpoilerText_SpoilerTextBoxPreview_0_null",
  "SpoilerText",
  "SpoilerTextBoxPreview",
  "",
  { SpoilerTextBoxPreview() }
)

public fun getSpoilerTextBoxPreviewSpoilerTextSpoilerTextBoxPreview() =
    SpoilerTextBoxPreviewSpoilerTextSpoilerTextBoxPreview
