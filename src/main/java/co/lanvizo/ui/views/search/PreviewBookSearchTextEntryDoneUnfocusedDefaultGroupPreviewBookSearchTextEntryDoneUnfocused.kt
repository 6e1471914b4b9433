/*
 * Makes the PreviewBookSearchTextEntryDoneUnfocused preview available in two ways: a public
 * composable lambda, and a private Showkase browser entry grouped under "Default Group" that only
 * the getter returns. Either way, rendering invokes the same preview function.
 */
package co.lanvizo.ui.views.search

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * Direct composable handle on the preview, so it can be drawn outside the Showkase browser.
 */
val previewBookSearchTextEntryDoneUnfocused: @Composable (() -> Unit)
        = { PreviewBookSearchTextEntryDoneUnfocused() }

/**
 * Initialised once as a top-level value, and isDefaultStyle = false leaves it unmarked as a
 * default style.
 */
private val PreviewBookSearchTextEntryDoneUnfocusedDefaultGroupPreviewBookSearchTextEntryDoneUnfocused =
  ShowkaseBrowserComponent(
      group = "Default Group",
      componentName = "PreviewBookSearchTextEntryDoneUnfocused",
      componentKey = "co.lanvizo.ui.views.search_PreviewBookSearchTextEntryDoneUnfocused_null_DefaultGroup_PreviewBookSearchTextEntryDoneUnfocused_0_null",
      componentKDoc = "",
      isDefaultStyle = false,
      component = @Composable { PreviewBookSearchTextEntryDoneUnfocused() })

/**
 * Each call yields that one shared instance.
 */
fun getPreviewBookSearchTextEntryDoneUnfocusedDefaultGroupPreviewBookSearchTextEntryDoneUnfocused():
    ShowkaseBrowserComponent {
  return PreviewBookSearchTextEntryDoneUnfocusedDefaultGroupPreviewBookSearchTextEntryDoneUnfocused
}
