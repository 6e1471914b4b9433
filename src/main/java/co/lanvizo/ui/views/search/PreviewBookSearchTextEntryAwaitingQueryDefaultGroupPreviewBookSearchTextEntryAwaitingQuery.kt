/*
 * Exposes the PreviewBookSearchTextEntryAwaitingQuery preview in two ways. One is a public
 * composable lambda. The other is a private Showkase browser entry under "Default Group" that can
 * only be reached through the getter. Both call the same preview function when they render.
 */
package co.lanvizo.ui.views.search

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * Lets callers draw this preview directly, without going through the Showkase entry.
 */
val previewBookSearchTextEntryAwaitingQuery: @Composable (() -> Unit)
        = { PreviewBookSearchTextEntryAwaitingQuery() }

/**
 * Created once with the file's top-level values, and isDefaultStyle = false keeps it from being
 * marked as a default style.
 */
private val PreviewBookSearchTextEntryAwaitingQueryDefaultGroupPreviewBookSearchTextEntryAwaitingQuery =
  ShowkaseBrowserComponent(
      group = "Default Group",
      componentName = "PreviewBookSearchTextEntryAwaitingQuery",
      componentKey = "co.lanvizo.ui.views.search_PreviewBookSearchTextEntryAwaitingQuery_null_DefaultGroup_PreviewBookSearchTextEntryAwaitingQuery_0_null",
      componentKDoc = "",
      isDefaultStyle = false,
      component = @Composable { PreviewBookSearchTextEntryAwaitingQuery() })

/**
 * Hands back that single stored instance on every call.
 */
fun getPreviewBookSearchTextEntryAwaitingQueryDefaultGroupPreviewBookSearchTextEntryAwaitingQuery():
    ShowkaseBrowserComponent {
  return PreviewBookSearchTextEntryAwaitingQueryDefaultGroupPreviewBookSearchTextEntryAwaitingQuery
}
