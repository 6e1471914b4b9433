/*
 * Offers the PreviewBookSearchTextEntryDoneFocused preview as a public composable lambda. It also
 * offers a private Showkase browser entry under "Default Group", which only the getter exposes.
 * Both paths end in the same preview call at render time.
 */
package co.lanvizo.ui.views.search

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * Renders the preview directly, so callers can embed it without the Showkase entry.
 */
val previewBookSearchTextEntryDoneFocused: @Composable (() -> Unit)
        = { PreviewBookSearchTextEntryDoneFocused() }

/**
 * Built a single time as a top-level value, and not flagged as a default style.
 */
private val PreviewBookSearchTextEntryDoneFocusedDefaultGroupPreviewBookSearchTextEntryDoneFocused =
  ShowkaseBrowserComponent(
      group = "Default Group",
      componentName = "PreviewBookSearchTextEntryDoneFocused",
      componentKey = "co.lanvizo.ui.views.search_PreviewBookSearchTextEntryDoneFocused_null_DefaultGroup_PreviewBookSearchTextEntryDoneFocused_0_null",
      componentKDoc = "",
      isDefaultStyle = false,
      component = @Composable { PreviewBookSearchTextEntryDoneFocused() })

/**
 * Returns the same stored entry object each time, never a new one.
 */
fun getPreviewBookSearchTextEntryDoneFocusedDefaultGroupPreviewBookSearchTextEntryDoneFocused():
    ShowkaseBrowserComponent {
  return PreviewBookSearchTextEntryDoneFocusedDefaultGroupPreviewBookSearchTextEntryDoneFocused
}
