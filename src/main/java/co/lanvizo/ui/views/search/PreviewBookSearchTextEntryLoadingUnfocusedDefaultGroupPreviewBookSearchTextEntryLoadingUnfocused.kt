/*
 * Provides the PreviewBookSearchTextEntryLoadingUnfocused preview in two forms. The first is a
 * public composable lambda. The second is a private Showkase browser entry under "Default Group"
 * that is reachable solely through the getter. Rendering either form runs the same preview
 * function.
 */
package co.lanvizo.ui.views.search

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * Composable handle so the preview can be drawn directly, outside the Showkase browser.
 */
val previewBookSearchTextEntryLoadingUnfocused: @Composable (() -> Unit)
        = { PreviewBookSearchTextEntryLoadingUnfocused() }

/**
 * Constructed one time with the file's top-level values, and isDefaultStyle = false keeps it
 * unmarked as a default style.
 */
private val PreviewBookSearchTextEntryLoadingUnfocusedDefaultGroupPreviewBookSearchTextEntryLoadingUnfocused =
  ShowkaseBrowserComponent(
      group = "Default Group",
      componentName = "PreviewBookSearchTextEntryLoadingUnfocused",
      componentKey = "co.lanvizo.ui.views.search_PreviewBookSearchTextEntryLoadingUnfocused_null_DefaultGroup_PreviewBookSearchTextEntryLoadingUnfocused_0_null",
      componentKDoc = "",
      isDefaultStyle = false,
      component = @Composable { PreviewBookSearchTextEntryLoadingUnfocused() })

/**
 * Every call returns this one shared entry rather than a new object.
 */
fun getPreviewBookSearchTextEntryLoadingUnfocusedDefaultGroupPreviewBookSearchTextEntryLoadingUnfocused():
    ShowkaseBrowserComponent {
  return PreviewBookSearchTextEntryLoadingUnfocusedDefaultGroupPreviewBookSearchTextEntryLoadingUnfocused
}
