/*
 * Publishes the PreviewBookSearchTextEntryEmpty preview both as a public composable lambda and as
 * a private Showkase browser entry under "Default Group". The entry is reachable only through the
 * getter, and both forms render by calling the same preview.
 */
package co.lanvizo.ui.views.search

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * Callable composable that draws the preview without the Showkase entry.
 */
val previewBookSearchTextEntryEmpty: @Composable (() -> Unit)
        = { PreviewBookSearchTextEntryEmpty() }

/**
 * Created a single time with the file's top-level values, and not marked as a default style.
 */
private val PreviewBookSearchTextEntryEmptyDefaultGroupPreviewBookSearchTextEntryEmpty =
  ShowkaseBrowserComponent(
      group = "Default Group",
      componentName = "PreviewBookSearchTextEntryEmpty",
      componentKey = "co.lanvizo.ui.views.search_PreviewBookSearchTextEntryEmpty_null_DefaultGroup_PreviewBookSearchTextEntryEmpty_0_null",
      componentKDoc = "",
      isDefaultStyle = false,
      component = @Composable { PreviewBookSearchTextEntryEmpty() })

/**
 * Returns the one stored entry on every call.
 */
fun getPreviewBookSearchTextEntryEmptyDefaultGroupPreviewBookSearchTextEntryEmpty():
    ShowkaseBrowserComponent {
  return PreviewBookSearchTextEntryEmptyDefaultGroupPreviewBookSearchTextEntryEmpty
}
