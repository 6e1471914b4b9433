/*
 * Surfaces the PreviewBookSearchTextEntryLoadingFocused preview through a public composable lambda
 * and a private Showkase browser entry in "Default Group". Only the getter exposes the entry, and
 * both forms call the same preview function whenever they are rendered.
 */
package co.lanvizo.ui.views.search

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * Lets the preview be composed directly, bypassing the Showkase browser entry.
 */
val previewBookSearchTextEntryLoadingFocused: @Composable (() -> Unit)
        = { PreviewBookSearchTextEntryLoadingFocused() }

/**
 * Initialised once as a top-level value, and isDefaultStyle = false stops it from being treated as
 * a default style.
 */
private val PreviewBookSearchTextEntryLoadingFocusedDefaultGroupPreviewBookSearchTextEntryLoadingFocused =
  ShowkaseBrowserComponent(
      group = "Default Group",
      componentName = "PreviewBookSearchTextEntryLoadingFocused",
      componentKey = "co.lanvizo.ui.views.search_PreviewBookSearchTextEntryLoadingFocused_null_DefaultGroup_PreviewBookSearchTextEntryLoadingFocused_0_null",
      componentKDoc = "",
      isDefaultStyle = false,
      component = @Composable { PreviewBookSearchTextEntryLoadingFocused() })

/**
 * Gives back that same single instance each time it is called.
 */
fun getPreviewBookSearchTextEntryLoadingFocusedDefaultGroupPreviewBookSearchTextEntryLoadingFocused():
    ShowkaseBrowserComponent {
  return PreviewBookSearchTextEntryLoadingFocusedDefaultGroupPreviewBookSearchTextEntryLoadingFocused
}
